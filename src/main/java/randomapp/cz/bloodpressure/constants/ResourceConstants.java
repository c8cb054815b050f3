/*
 * Static getters return drawable ids for the arm and body-position icons, each in a normal and a
 * selected variant; the list adapter picks the normal ones from the stored hand and position
 * codes.
 */
package randomapp.cz.bloodpressure.constants;

import randomapp.cz.bloodpressure.R;

public class ResourceConstants {

    public static int getLeftHandImage(){
        return R.drawable.arm_left_v2;
    }
    public static int getRightHandImage(){
        return R.drawable.arm_right_v2;
    }

    public static int getPositionLyingImage(){
        return R.drawable.position_lying_v2;
    }

    public static int getPositionSittingImage(){
        return R.drawable.position_sitting_v2;
    }

    public static int getPositionStandingImage(){
        return R.drawable.position_standing_v2;
    }

    /**
     * The selected variants mirror the five getters above one for one.
     */
    public static int getLeftHandImageSelected(){
        return R.drawable.arm_left_v2_selected;
    }
    public static int getRightHandImageSelected(){
        return R.drawable.arm_right_v2_selected;
    }

    public static int getPositionLyingImageSelected(){
        return R.drawable.position_lying_v2_selected;
    }

    public static int getPositionSittingImageSelected(){
        return R.drawable.position_sitting_v2_selected;
    }

    public static int getPositionStandingImageSelected(){
        return R.drawable.position_standing_v2_selected;
    }
}
