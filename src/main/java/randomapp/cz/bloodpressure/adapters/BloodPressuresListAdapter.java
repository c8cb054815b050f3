package randomapp.cz.bloodpressure.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import randomapp.cz.bloodpressure.R;
import randomapp.cz.bloodpressure.constants.AppStateConstants;
import randomapp.cz.bloodpressure.constants.ResourceConstants;
import randomapp.cz.bloodpressure.database.BloodPressureContract;
import randomapp.cz.bloodpressure.utils.DateAndTimeUtils;

/**
 * CursorAdapter requires an _id column in its cursor. Every query in
 * BloodPressureDatabaseInterface puts _ID first in its projection.
 */
public class BloodPressuresListAdapter extends CursorAdapter {
    private Context context;

    public BloodPressuresListAdapter(Context context, Cursor cursor, int flags) {
        // The flags argument is not passed on. With 0 the adapter neither requeries nor observes
        // content, so callers must swap in a new cursor after the data changes.
        super(context, cursor, 0);
        this.context=context;
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.bloodpressure_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.systolic_and_diatolic = v.findViewById(R.id.sys_dia_textview);
        holder.puls = v.findViewById(R.id.pulse_textview) ;
        holder.date = v.findViewById(R.id.date_textview);
        holder.armImage= v.findViewById(R.id.arm_imageview);
        holder.positionImage= v.findViewById(R.id.position_imageview);

        // The holder is kept in the tag so bindView, which also runs for recycled rows, can reach
        // the views without searching the layout.
        v.setTag(holder);

        return v;
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // you are just binding the data in the cursor to the view objects here
        // so that it can be used to fill the data in your view
        ViewHolder holder = (ViewHolder)view.getTag();

        // get the data out of the cursor
        int systolicValue = cursor.getInt(cursor.getColumnIndex(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_SYSTOLIC));
        int diastolicValue = cursor.getInt(cursor.getColumnIndex(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DIASTOLIC));
        int pulsValue = cursor.getInt(cursor.getColumnIndex(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_PULSE));
        // Hand and position hold the AppStateConstants codes. Any other value falls back to the
        // left-arm or lying image below.
        int arm=cursor.getInt(cursor.getColumnIndex(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_HAND));
        int position=cursor.getInt(cursor.getColumnIndex(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_BODY_POSITION));
        String dateValue= cursor.getString(cursor.getColumnIndex(BloodPressureContract.BloodPressureEntry.COLUMN_NAME_DATE));

        // update the row
        holder.systolic_and_diatolic.setText(createPressureText(systolicValue,diastolicValue));
        holder.puls.setText(String.valueOf(pulsValue));
        // The date is stored as text in the custom format, parsed back here and shown in the
        // locale format.
        holder.date.setText(DateAndTimeUtils.getDateInLocaleFormat(DateAndTimeUtils.contertStringToMyCustomDate(dateValue),true));

        switch (arm) {
            case AppStateConstants.LEFT_ARM:
                holder.armImage.setImageResource(ResourceConstants.getLeftHandImage());
                break;
            case AppStateConstants.RIGHT_ARM:
                holder.armImage.setImageResource(ResourceConstants.getRightHandImage());
                break;
            default:
                holder.armImage.setImageResource(ResourceConstants.getLeftHandImage());
                break;
        }

        switch (position) {
            case AppStateConstants.POSITION_SITTING:
                holder.positionImage.setImageResource(ResourceConstants.getPositionSittingImage());
                break;
            case AppStateConstants.POSITION_STANDING:
                holder.positionImage.setImageResource(ResourceConstants.getPositionStandingImage());
                break;
            case AppStateConstants.POSITION_LYING:
                holder.positionImage.setImageResource(ResourceConstants.getPositionLyingImage());
                break;
            default:
                holder.positionImage.setImageResource(ResourceConstants.getPositionLyingImage());
                break;
        }

    }
    private String createPressureText(int systolic, int diastolic){
        // Joins the values around the text_lomitko string resource, so 120 and 80 give "120", then
        // that string, then "80".
        return  systolic+context.getString(R.string.text_lomitko)+diastolic;
    }

    //ViewHolder so we do not have to call findViewById multiple times
    private static class ViewHolder {
        TextView systolic_and_diatolic;
        TextView puls;
        TextView date;
        ImageView armImage;
        ImageView positionImage;
    }
}
