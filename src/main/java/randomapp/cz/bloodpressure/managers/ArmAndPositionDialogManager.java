/*
 * Static helpers that mark one choice as selected in the arm and position dialogs. The chosen
 * option gets the selected image or the primary dark text colour, and every other option gets the
 * plain image or dark gray. Each call sets all the given views, so an earlier highlight is
 * cleared. Any position other than LYING or SITTING, null included, highlights standing, and any
 * arm other than LEFT highlights the right arm.
 */
package randomapp.cz.bloodpressure.managers;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.constants.ResourceConstants;
import randomapp.cz.bloodpressure.dataholders.Arm;
import randomapp.cz.bloodpressure.dataholders.Position;

public class ArmAndPositionDialogManager {

    /**
     * Example: SITTING gives sitting its selected image and lying and standing their plain images.
     */
    public static void setPositionImages(Position position, ImageView lying, ImageView sitting,
                                         ImageView standing){
        if(position == Position.LYING){
            lying.setImageResource(ResourceConstants.getPositionLyingImageSelected());
            sitting.setImageResource(ResourceConstants.getPositionSittingImage());
            standing.setImageResource(ResourceConstants.getPositionStandingImage());
        }
        else if(position == Position.SITTING){
            lying.setImageResource(ResourceConstants.getPositionLyingImage());
            sitting.setImageResource(ResourceConstants.getPositionSittingImageSelected());
            standing.setImageResource(ResourceConstants.getPositionStandingImage());
        }
        else{
            lying.setImageResource(ResourceConstants.getPositionLyingImage());
            sitting.setImageResource(ResourceConstants.getPositionSittingImage());
            standing.setImageResource(ResourceConstants.getPositionStandingImageSelected());
        }
    }

    /**
     * Text counterpart of setPositionImages; colours are resolved from the given context's
     * resources on each call.
     */
    public static void setPositionTextColor(Context context, Position position, TextView lying, TextView sitting,
                                            TextView standing){
        if(position == Position.LYING){
            lying.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            sitting.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            standing.setTextColor(context.getResources().getColor(android.R.color.darker_gray));

        }
        else if(position == Position.SITTING){
            lying.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            sitting.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            standing.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }
        else{
            lying.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            sitting.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            standing.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * A null arm falls into the else branch and highlights the right arm.
     */
    public static void setArmImages(Arm arm, ImageView leftArm, ImageView rightArm){
        if(arm == Arm.LEFT){
            leftArm.setImageResource(ResourceConstants.getLeftHandImageSelected());
            rightArm.setImageResource(ResourceConstants.getRightHandImage());
        }
        else{
            leftArm.setImageResource(ResourceConstants.getLeftHandImage());
            rightArm.setImageResource(ResourceConstants.getRightHandImageSelected());
        }
    }

    /**
     * Text counterpart of setArmImages, with the same LEFT test deciding which label is
     * highlighted.
     */
    public static void setArmColor(Context context, Arm arm, TextView leftArm, TextView rightArm){
        if(arm == Arm.LEFT){
            leftArm.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            rightArm.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }
        else{
            leftArm.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            rightArm.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }

    }
}
