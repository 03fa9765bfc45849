/*
 * Binds the calendar picker and the continue button into the target dialog's fields, and routes
 * continue and close clicks to onClickContinue and onClickClose. unbind reverses this: it nulls
 * the target's fields and detaches both listeners. It throws if called again once the target has
 * been cleared.
 */
package com.renribex.mobile.ui.dialogs.date;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.squareup.timessquare.CalendarPickerView;
import com.renribex.mobile.R;

public class DialogTHYCalendar_ViewBinding<T extends DialogTHYCalendar>
    implements Unbinder
{
  private T target;

  private View continueButton;

  private View closeButton;

  public DialogTHYCalendar_ViewBinding(final T target, View source)
  {
    this.target = target;

    // The field is filled before any click listener exists, so onClickContinue can always read the
    // picker.
    target.viewCalendarPicker = Utils.findRequiredViewAsType(source, R.id.calendar_layout_picker, "field 'viewCalendarPicker'", CalendarPickerView.class);
    View view;
    // One lookup serves both the buttonContinue field and its click handler; castView fails if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.calendar_button_continue, "field 'buttonContinue' and method 'onClickContinue'");
    target.buttonContinue = Utils.castView(view, R.id.calendar_button_continue, "field 'buttonContinue'", Button.class);
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClickContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_button_close, "method 'onClickClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClickClose();
      }
    });
  }

  @Override
  public final void unbind()
  {
    // A local copy lets the target's fields be cleared before this.target itself is reset at the
    // end.
    T target = this.target;
    if(target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.viewCalendarPicker = null;
    target.buttonContinue = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;

    this.target = null;
  }
}
