/*
 * Abstract ConstraintLayout base that implements c0_2 and carries a static enabled flag shared by
 * all instances and subclasses.
 */
package ui.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.c0_2;

public abstract class BaseLayout extends ConstraintLayout implements c0_2 {
   public static boolean enabled;

   /**
    * Passes the context and attributes on to ConstraintLayout.
    */
   protected BaseLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
