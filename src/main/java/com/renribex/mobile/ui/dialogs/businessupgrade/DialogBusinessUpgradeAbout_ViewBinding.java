/*
 * Finds the close and continue views in the source view and routes clicks on both to the target
 * dialog's single onClick. The views are kept so that unbind can detach their listeners. Binding
 * happens in the constructor, and unbind may run only once: target is cleared last, so a second
 * call throws IllegalStateException.
 */
package com.renribex.mobile.ui.dialogs.businessupgrade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class DialogBusinessUpgradeAbout_ViewBinding<T extends DialogBusinessUpgradeAbout>
    implements Unbinder
{
  private T target;

  private View closeButton;

  private View continueButton;

  public DialogBusinessUpgradeAbout_ViewBinding(final T target, View source)
  {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted text
    // names the binding in that error.
    view = Utils.findRequiredView(source, R.id.bup_button_close, "method 'onClick'");
    closeButton = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onClick, so a double
    // tap dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bup_button_continue, "method 'onClick'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick();
      }
    });
  }

  @Override
  public final void unbind()
  {
    if(target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the dialog.
    closeButton.setOnClickListener(null);
    closeButton = null;
    continueButton.setOnClickListener(null);
    continueButton = null;

    target = null;
  }
}
