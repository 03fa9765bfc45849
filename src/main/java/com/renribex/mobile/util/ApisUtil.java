/*
 * Stateless helpers for the passenger information forms. They look up a passenger's info by index,
 * check whether any required form is still open, and pick option lists by key. They also flatten
 * form pages into a name-to-field map and locate an option's position. buildCompletedForms turns
 * filled forms into name/value submissions that exclude fields whose visibility condition does not
 * match. isPageHidden backs the pager's per-page visibility report.
 */
package com.renribex.mobile.util;

import android.text.TextUtils;
import android.view.View;

import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.fields.EditableField;
import com.lorberix.mea.android.formify.models.FormifyPage;
import com.lorberix.mea.android.formify.models.KeyValuePair;
import com.lorberix.mea.android.formify.models.StringKeyListValuePair;
import com.lorberix.mea.android.formify.util.evaluators.ConditionChecker;
import com.lorberix.mea.android.formify.views.FormFieldPageLinearLayout;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.models.THYStringNameStringValuePair;
import com.renribex.mobile.models.apis.CompletedApisForm;
import com.renribex.mobile.models.apis.PassengerApisForm;
import com.renribex.mobile.models.apis.PassengerApisInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ApisUtil {

	/**
	 * Returns the first entry whose passenger index matches, or null for a null or empty list or
	 * when no entry matches.
	 */
	public static PassengerApisInfo findByPassengerIndex(ArrayList<PassengerApisInfo> forms, int passengerIndex) {
		if (MTSListUtils.isNullOrEmpty(forms)) {
			return null;
		}
		
		for (PassengerApisInfo form : forms) {
			if (passengerIndex == form.getPassengerIndex()) {
				return form;
			}
		}
		return null;
	}

	/**
	 * True as soon as one passenger's form is both incomplete and required before check-in. An
	 * empty list gives false.
	 */
	public static boolean hasIncompleteRequired(ArrayList<PassengerApisInfo> passengerApisInfos) {
		for (PassengerApisInfo info : passengerApisInfos) {
			if (!info.isCompleted() && info.isRequiredBeforeCheckIn()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keys are compared with TextUtils.equals, so a null key matches an entry whose key is null.
	 * The first match wins, and null is returned when none match.
	 */
	public static ArrayList<KeyValuePair> findOptions(ArrayList<StringKeyListValuePair> optionList, String key) {
		for (StringKeyListValuePair selectorOption : optionList) {
			if (TextUtils.equals(selectorOption.getKey(), key)) {
				return selectorOption.getPairs();
			}

		}
		return null;
	}

	/**
	 * Returns null rather than an empty map for null or empty input. Callers such as the pager and
	 * buildCompletedForms rely on receiving a map.
	 */
	public static Map<String, BaseField> collectFieldMap(ArrayList<FormifyPage> pages) {
		if (MTSListUtils.isNullOrEmpty(pages)) {
			return null;
		}
		Map<String, BaseField> fieldMap = new HashMap<>();
		for (FormifyPage page : pages) {
			for (BaseField field : page.getFields()) {
				// Names are assumed to be unique across all pages. A repeated name keeps the field
				// from the later page.
				fieldMap.put(field.getName(), field);
			}
		}
		return fieldMap;
	}

	/**
	 * Matches on the option key, not its display value. For example, key "F" in [("M",…), ("F",…)]
	 * gives 1. It returns -1 for a missing key or an empty list.
	 */
	public static int indexOfOption(String option, ArrayList<KeyValuePair> options) {
		if (MTSListUtils.isNullOrEmpty(options)) {
			return -1;
		}
		for (int i = 0; i < options.size(); i++) {
			if (TextUtils.equals(option, options.get(i).getKey())) {				
				return i;
			}
		}

		return -1;
	}

	/**
	 * The result has one completed form per input form, in input order. Within a form, the order
	 * of pairs follows HashMap iteration and is not fixed.
	 */
	public static ArrayList<CompletedApisForm> buildCompletedForms(ArrayList<PassengerApisForm> apisForms) {
		ArrayList<CompletedApisForm> completedApisForms = new ArrayList<>(apisForms.size());
		ConditionChecker checker = new ConditionChecker();
		Map<String, BaseField> details;
		EditableField apisField;
		for (PassengerApisForm apisForm : apisForms) {
			details = collectFieldMap(apisForm.getPages());
			ArrayList<THYStringNameStringValuePair> pairs = new ArrayList<>();
			for (Map.Entry<String, BaseField> entry : details.entrySet()) {
				if (entry.getValue() instanceof EditableField) {
					// An editable field is submitted when it has no visibility rule or no
					// condition, or when its condition holds against the same form's fields.
					// Fields hidden by a failing condition are left out.
					if (entry.getValue().getVisible() == null || entry.getValue().getVisible().getCondition() == null || checker.matchesCondition(details, entry.getValue().getVisible().getCondition())) {
						apisField = (EditableField) entry.getValue();
						pairs.add(new THYStringNameStringValuePair(entry.getKey(), apisField.getValue().getContent()));
					}
				}
			}
			CompletedApisForm completedApisForm = new CompletedApisForm(apisForm.getFlightId(), apisForm.getPassengerId(), apisForm.getPassengerType(), pairs);
			completedApisForms.add(completedApisForm);
		}
		return completedApisForms;
	}

	/**
	 * A null page counts as not hidden. A page with zero children counts as hidden, since no child
	 * is visible.
	 */
	public static boolean isPageHidden(FormFieldPageLinearLayout page) {
		if (page == null) {
			return false;
		}

		for (int i = 0; i < page.getChildCount(); i++) {
			// Any single VISIBLE child makes the page visible. INVISIBLE and GONE children both
			// count as hidden.
			if (page.getChildAt(i).getVisibility() == View.VISIBLE) {
				return false;
			}
		}
		return true;
	}
}
