/*
 * Shows one FormifyPage as a vertical stack of field views and acts as their FieldViewGroup.
 * setPage builds the views into fieldMap, which refresh, validate and the lazily built
 * ActionHandler all share. Every FieldViewGroup callback first checks whether the direct parent is
 * itself a FieldViewGroup. If it is, the call is forwarded through a
 * PassiveFieldViewGroupDelegation. If not, this page handles the call itself: it runs UI events,
 * checks conditions against its own fields, or refreshes. setPage must run before validate,
 * because validate reads fieldMap without a null check.
 */
package com.lorberix.mea.android.formify.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorberix.mea.android.formify.models.Condition;
import com.lorberix.mea.android.formify.models.FormFieldState;
import com.lorberix.mea.android.formify.models.FormifyPage;
import com.lorberix.mea.android.formify.util.FieldMapper;
import com.lorberix.mea.android.formify.util.FormFieldUtil;
import com.lorberix.mea.android.formify.util.FormFieldsMapper;
import com.lorberix.mea.android.formify.util.PassiveFieldViewGroupDelegation;
import com.lorberix.mea.android.formify.util.evaluators.ActionHandler;
import com.lorberix.mea.android.formify.util.evaluators.ConditionChecker;

import java.util.Map;

/**
 * View for {@link FormifyPage}
 */
public class FormFieldPageLinearLayout extends LinearLayout implements FieldViewGroup {


    /**
     * Built only on first use by getPassiveFieldGroupDelegation, which only the nested branches
     * call.
     */
    private PassiveFieldViewGroupDelegation passiveFieldGroupDelegation;
    private FormifyPage page;
    private Map<String, FieldView> fieldMap;
    private ActionHandler actionHandler;
    /**
     * One checker per page view, used when this page is the root group and exposed through
     * getConditionChecker.
     */
    private ConditionChecker conditionChecker = new ConditionChecker();

    /**
     * Both shorter constructors chain to the three-argument form, passing null attributes and
     * defStyle 0 as needed.
     */
    public FormFieldPageLinearLayout(Context context) {
        this(context, null);
    }

    public FormFieldPageLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormFieldPageLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Replaces the shown page: the old children are cleared, new field views are built with this
     * view as their group, and actionHandler is dropped so the next use binds to the new map. A
     * final refresh lets the new views apply their mandatory and visibility state.
     */
    public void setPage(final FormifyPage page, FormFieldsMapper fieldMapper) {
        this.page = page;
        removeAllViews();
        fieldMap = FieldMapper.createFieldViews(this, page.getFields(), fieldMapper);
        actionHandler = null;
        refresh();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes again once attached, since setPage may have run while the view was still
        // detached.
        refresh();
    }

    @Override
    public final void refresh() {
        // Does nothing before the first setPage, while fieldMap is still null.
        if (fieldMap != null) {
            for (FieldView field : fieldMap.values()) {
                field.refresh();
            }
        }
    }

    /**
     * Marks each visible editable field's error flag from its completion state and returns the
     * first incomplete state in map iteration order. If none is incomplete, it returns a new
     * complete state. Example: with A complete, B incomplete and C incomplete, B and C get error
     * status and B's state is returned.
     */
    public final FormFieldState validate() {
        FormFieldState invalidState = null;
        for (FieldView fieldView : fieldMap.values()) {
            if (fieldView instanceof EditableFieldView) {
                // Hidden fields are skipped, so they can't fail validation and their error flag is
                // left unchanged.
                if (fieldView.getView().getVisibility() == View.VISIBLE) {
                    FormFieldState completionState = ((EditableFieldView) fieldView).getCompletionState();
                    ((EditableFieldView) fieldView).setErrorStatus(!completionState.getComplete());
                    // Only the first incomplete state is kept; later failures still get their
                    // error flag but don't replace it.
                    invalidState = invalidState == null && !completionState.getComplete() ? completionState : invalidState;
                }
            }
        }

        return invalidState == null ? new FormFieldState(true) : invalidState;
    }


    @Override
    public final void onFieldChanged(FieldView fieldView) {
        if (getParent() instanceof FieldViewGroup) {
            getPassiveFieldGroupDelegation().onFieldChanged(fieldView);
        } else {
            // A null or empty event list is skipped, so the ActionHandler is not created for
            // fields without UI events.
            if (!(fieldView.getField().getUiEvents() == null || fieldView.getField().getUiEvents().isEmpty())) {
                getActionHandler().handleEvents(fieldView.getField().getUiEvents());
            }
        }
    }

    @Override
    public final boolean checkCondition(Condition condition) {
        /* When nested within another FieldViewGroup the parent decides;
         otherwise the condition is checked against this page's fields.
         */
        if (getParent() instanceof FieldViewGroup) {
            return getPassiveFieldGroupDelegation().checkCondition(condition);
        } else {
            // The key index is rebuilt from the current page on every call, so it always follows
            // the latest setPage.
            return conditionChecker.matchesCondition(FormFieldUtil.indexFieldsByKey(page), condition);
        }
    }

    @Override
    public final void onFieldAttached(FieldView fieldView) {
        if (getParent() instanceof FieldViewGroup) {
            getPassiveFieldGroupDelegation().onFieldAttached(fieldView);
        } else {
            // As the root group, any newly attached field triggers a refresh of every field so
            // dependent visibilities are re-evaluated.
            refresh();
        }
    }

    public PassiveFieldViewGroupDelegation getPassiveFieldGroupDelegation() {
        if (passiveFieldGroupDelegation == null) {
            passiveFieldGroupDelegation = new PassiveFieldViewGroupDelegation(this);
        }

        return passiveFieldGroupDelegation;
    }

    public ActionHandler getActionHandler() {
        if (actionHandler == null) {
            // Holds the fieldMap that exists at first use; setPage clears it so the next use
            // builds one for the new map.
            actionHandler = new ActionHandler(this, getContext(), fieldMap);

        }
        return actionHandler;
    }

    public FormifyPage getPage() {
        return page;
    }

    public Map<String, FieldView> getFieldMap() {
        return fieldMap;
    }

    public ConditionChecker getConditionChecker() {
        return conditionChecker;
    }
}
