/*
 * Shows one page of a multi-page APIS form inside a host activity that must implement
 * FormPageController; the fragment casts the host in onAttach and releases it in onDetach.
 * initViews looks up the page by apisPageIndex, sets the action bar header and hands the page to
 * FormFieldPageLinearLayout, with this fragment as its FormFieldsMapper. The layout then calls the
 * create methods back to inflate, bind and add one view per field. The menu item validates the
 * page; when the page is complete, it posts a next or save event on the EventBus, and otherwise it
 * shows the validation error.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.lorberix.mea.android.formify.enums.DatePickerType;
import com.lorberix.mea.android.formify.fields.ComboBoxField;
import com.lorberix.mea.android.formify.fields.DatePickerField;
import com.lorberix.mea.android.formify.fields.DescriptionField;
import com.lorberix.mea.android.formify.fields.RadioButtonField;
import com.lorberix.mea.android.formify.fields.SwitchField;
import com.lorberix.mea.android.formify.fields.TextBoxField;
import com.lorberix.mea.android.formify.models.FormFieldState;
import com.lorberix.mea.android.formify.models.FormifyPage;
import com.lorberix.mea.android.formify.models.KeyValuePair;
import com.lorberix.mea.android.formify.util.FormFieldsMapper;
import com.lorberix.mea.android.formify.util.FormPageController;
import com.lorberix.mea.android.formify.views.FieldView;
import com.lorberix.mea.android.formify.views.FormFieldPageLinearLayout;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.events.NextApisFormPageClickEvent;
import com.renribex.mobile.events.SaveApisFormPagesClickEvent;
import com.renribex.mobile.ui.views.apis.ApisCheckBox;
import com.renribex.mobile.ui.views.apis.ApisComboBox;
import com.renribex.mobile.ui.views.apis.ApisDateView;
import com.renribex.mobile.ui.views.apis.ApisEditText;
import com.renribex.mobile.ui.views.apis.ApisTextView;
import com.renribex.mobile.ui.views.apis.ApisTypeSelectorView;
import com.renribex.mobile.util.ActionBarCustomizer;
import com.renribex.mobile.util.ApisUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYAPISForm extends THYBaseFragment implements FormFieldsMapper {

    @BindView(R.id.apis_page_linear_layout)
    FormFieldPageLinearLayout pageLinearLayout;

    /**
     * Index of this fragment's page in the controller, supplied as a fragment argument.
     */
    @Arg
    int apisPageIndex;
    /**
     * Chooses both the menu title and which event a valid tap posts; setLastPage can change it
     * after creation.
     */
    @Arg
    boolean isLastPage;

    /**
     * The host activity, valid only between onAttach and onDetach, so initViews and the create
     * methods must run while the fragment is attached.
     */
    private FormPageController pageController;
    private ActionBarCustomizer actionBarCustomizer;
    private FormifyPage page;
    /**
     * Null until onCreateOptionsMenu runs.
     */
    private MenuItem nextMenuItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement FormPageController.
        pageController = (FormPageController) context;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_apis_page;
    }

    @Override
    protected final void initViews(final View view) {
        page = pageController.getPage(apisPageIndex);
        actionBarCustomizer = ActionBarCustomizer.forFragment(this).setHeaderText(R.id.ab_header, page.getTitle());
        pageLinearLayout.setPage(page, this);
        // Without this call, the menu callbacks below are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before initViews, while the customizer and page are still null; in that
        // case nothing changes. The subtitle shows only while this page is visible and has
        // non-empty text, so an empty subtitle stays hidden even on the visible page.
        super.setUserVisibleHint(isVisibleToUser);
        if (actionBarCustomizer != null && page != null) {
            if (isVisibleToUser) {
                actionBarCustomizer.setSubtitle(page.getSubtitle());
            }
            actionBarCustomizer.setSubtitleVisibility(isVisibleToUser && !TextUtils.isEmpty(page.getSubtitle()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_apis_navigation, menu);
        nextMenuItem = menu.findItem(R.id.action_next);
        nextMenuItem.setTitle(isLastPage ? getString(R.string.save): getString(R.string.next));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            // Validation covers the fields built by the create methods, and the event is posted
            // only for a complete page. Returning true consumes the tap in both cases.
            FormFieldState state = pageLinearLayout.validate();
            if (state.getComplete()) {
                EventBus.getDefault().post(isLastPage ? new SaveApisFormPagesClickEvent() : new NextApisFormPageClickEvent());
            } else {
                showErrorMessage(state.getErrorMessage());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        // Drops the activity reference so the detached fragment does not keep holding it.
        pageController = null;
        super.onDetach();
    }

    public final FormFieldPageLinearLayout getPageLinearLayout() {
        return pageLinearLayout;
    }

    @Override
    public final FieldView createTextBoxView(final ViewGroup parentView, final TextBoxField field) {
        // Each create method inflates with attachToRoot false and then adds the view itself, so
        // the view gets the parent's layout params while still being returned as its own type.
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        ApisEditText editText = (ApisEditText) inflater.inflate(R.layout.view_apis_edit_text, parentView, false);
        editText.bindField(field);
        parentView.addView(editText);
        return editText;
    }

    @Override
    public final FieldView createDescriptionView(final ViewGroup parentView, final DescriptionField field) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        ApisTextView textView = (ApisTextView) inflater.inflate(R.layout.view_apis_text_view, parentView, false);
        textView.bindField(field);
        parentView.addView(textView);
        return textView;
    }

    @Override
    public final FieldView createRadioButtonView(final ViewGroup parentView, final RadioButtonField field) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        ApisTypeSelectorView typeSelectorView = (ApisTypeSelectorView) inflater.inflate(R.layout.view_apis_type_selector, parentView, false);
        ArrayList<KeyValuePair> keyValuePairs;
        // Inline values are used only when there are exactly two; otherwise options are looked up
        // across all pages through the field's reference. If neither gives exactly two, for
        // example three inline values and no referenced list, the view is added without being
        // bound.
        if (!MTSListUtils.isNullOrEmpty(field.getValues()) && field.getValues().size() == 2) {
            typeSelectorView.bindField(field, field.getValues());
        } else {
            keyValuePairs = ApisUtil.findOptions(pageController.getPages(), field.getValuesRef());
            if (!MTSListUtils.isNullOrEmpty(keyValuePairs) && keyValuePairs.size() == 2) {
                typeSelectorView.bindField(field, keyValuePairs);
            }
        }
        parentView.addView(typeSelectorView);
        return typeSelectorView;
    }

    @Override
    public final FieldView createComboBoxView(final ViewGroup parentView, final ComboBoxField field) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        ApisComboBox comboBox = (ApisComboBox) inflater.inflate(R.layout.view_apis_combo_box, parentView, false);
        ArrayList<KeyValuePair> keyValuePairs;
        // Unlike the radio field, any non-empty list is accepted, inline values first and then the
        // referenced ones; with neither, the combo box is added unbound.
        if (!MTSListUtils.isNullOrEmpty(field.getValues())) {
            comboBox.bindField(field, field.getValues());
        } else {
            keyValuePairs = ApisUtil.findOptions(pageController.getPages(), field.getValuesRef());
            if (!MTSListUtils.isNullOrEmpty(keyValuePairs)) {
                comboBox.bindField(field, keyValuePairs);
            }
        }
        parentView.addView(comboBox);
        return comboBox;
    }

    @Override
    public final FieldView createDatePickerView(final ViewGroup parentView, final DatePickerField field) {
        // For any type other than DATE, nothing is inflated or added, and null is returned to the
        // layout.
        ApisDateView dateView = null;
        // Only plain date pickers are supported here
        if (field.getDatePickerType() == DatePickerType.DATE) {
            LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
            dateView = (ApisDateView) inflater.inflate(R.layout.view_apis_date_view, parentView, false);
            dateView.bindField(field);
            parentView.addView(dateView);
        }
        return dateView;
    }

    @Override
    public final FieldView createSwitchView(final ViewGroup parentView, final SwitchField field) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        ApisCheckBox checkBox = (ApisCheckBox) inflater.inflate(R.layout.view_apis_switch, parentView, false);
        checkBox.bindField(field);
        parentView.addView(checkBox);
        return checkBox;
    }

    /**
     * onOptionsItemSelected reads the flag on each tap, so changing it here also switches which
     * event the next valid tap posts.
     */
    public final void setLastPage(boolean isLastPage) {
        // Before the options menu exists, only the flag is kept; onCreateOptionsMenu sets the
        // title from it.
        this.isLastPage = isLastPage;
        if (nextMenuItem != null) {
            nextMenuItem.setTitle(getString(isLastPage ? R.string.save : R.string.next));
        }
    }
}
