/*
 * Stand-in for the HDImageView library, which no registry serves: the image screen's layout holds
 * it and the code only binds it.
 */
package xyz.zpayh.hdimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HDImageView extends View {

    public HDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
