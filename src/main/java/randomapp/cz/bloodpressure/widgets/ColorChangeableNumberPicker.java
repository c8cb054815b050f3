package randomapp.cz.bloodpressure.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The NumberPicker the add/edit layout inflates for systolic, diastolic and pulse.
 */
public class ColorChangeableNumberPicker extends NumberPicker {

    public ColorChangeableNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
