package ui.layout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.c0_2;

public abstract class BaseLayout extends ConstraintLayout implements c0_2 {
   public static boolean enabled;

   /**
    * Passes a null context and null attributes to ConstraintLayout.
    */
   protected BaseLayout() {
      super(null, null);
   }
}
