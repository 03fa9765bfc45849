/*
 * Binds and releases the seven view fields of InfantDetailsLayout. The constructor looks up each
 * view by id under source and assigns it with the required type. unbind sets every field back to
 * null and drops the target, so a second unbind throws.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class InfantDetailsLayout_ViewBinding<T extends InfantDetailsLayout> implements Unbinder {
  private T target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing or the view has another type; the
   * quoted field description is used only in that error message.
   */
  public InfantDetailsLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.editTextName = Utils.findRequiredViewAsType(source, R.id.infant_detail_input_name, "field 'editTextName'", THYFloatingEditText.class);
    target.editTextSurname = Utils.findRequiredViewAsType(source, R.id.infant_detail_input_surname, "field 'editTextSurname'", THYFloatingEditText.class);
    target.selectorGender = Utils.findRequiredViewAsType(source, R.id.infant_detail_selector_gender, "field 'selectorGender'", TypeSelectorView.class);
    target.editTextBirthDate = Utils.findRequiredViewAsType(source, R.id.infant_detail_input_birth, "field 'editTextBirthDate'", THYFloatingEditText.class);
    target.selectorTurkishCitizen = Utils.findRequiredViewAsType(source, R.id.infant_detail_selector_citizenship, "field 'selectorTurkishCitizen'", TypeSelectorView.class);
    target.editTextCitizenship = Utils.findRequiredViewAsType(source, R.id.infant_detail_input_citizenship, "field 'editTextCitizenship'", THYFloatingEditText.class);
    target.textViewInfoCitizenship = Utils.findRequiredViewAsType(source, R.id.infant_detail_info_text_citizenship, "field 'textViewInfoCitizenship'", THYTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextName = null;
    target.editTextSurname = null;
    target.selectorGender = null;
    target.editTextBirthDate = null;
    target.selectorTurkishCitizen = null;
    target.editTextCitizenship = null;
    target.textViewInfoCitizenship = null;

    this.target = null;
  }
}
