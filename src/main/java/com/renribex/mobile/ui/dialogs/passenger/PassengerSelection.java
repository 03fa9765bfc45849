/*
 * Holds passenger counts per category, starting at one adult and zero of everything else, and
 * turns them into a readable summary using localized labels. It implements Serializable, and the
 * passenger dialog updates one instance in place through the setters.
 */
package com.renribex.mobile.ui.dialogs.passenger;

import android.content.Context;

import com.renribex.mobile.R;

import java.io.Serializable;

public class PassengerSelection implements Serializable{

	private int adultCount = 1, childCount = 0, infantCount = 0, studentCount = 0, seniorCount = 0;
	
	public PassengerSelection(){
		
	}

	/**
	 * Sum of all five categories, seniors included; describe uses it to tell when no later
	 * category has anything left to list.
	 */
	public final int getTotalCount(){
		return adultCount + childCount + infantCount + studentCount + seniorCount;
	}
	
	public final int getAdultCount() {
		return adultCount;
	}

	public final void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}

	public final int getChildCount() {
		return childCount;
	}

	public final void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public final int getInfantCount() {
		return infantCount;
	}

	public final void setInfantCount(int infantCount) {
		this.infantCount = infantCount;
	}

	public final int getStudentCount() {
		return studentCount;
	}

	public final void setStudentCount(int studentCount) {
		this.studentCount = studentCount;
	}
	
	public final int getSeniorCount() {
		return seniorCount;
	}

	public final void setSeniorCount(int seniorCount) {
		this.seniorCount = seniorCount;
	}
	
	/**
	 * Lists the nonzero categories in the order adult, child, infant, student, senior, picking a
	 * singular or plural label for each. After each group it returns early once the counts so far
	 * reach the total, so no trailing comma is written. Example: 2 adults and 1 infant give "2 "
	 * plus the adults label, then ", 1 " plus the infant label. If every count is zero the result
	 * is an empty string.
	 */
	public final String describe(Context context){
		StringBuilder builder = new StringBuilder();
		if(adultCount > 0){
			builder.append(adultCount + " ");
			if(adultCount > 1)
				builder.append(context.getString(R.string.adults));
			else
				builder.append(context.getString(R.string.adult));
			
			if(getTotalCount() <= adultCount)
				return builder.toString();
			
			builder.append(", ");
		}
		
		if(childCount > 0){
			builder.append(childCount + " ");
			if(childCount > 1)
				builder.append(context.getString(R.string.children));
			else
				builder.append(context.getString(R.string.child));
			
			if(getTotalCount() <= adultCount + childCount)
				return builder.toString();
			
			builder.append(", ");
		}
		
		if(infantCount > 0){
			builder.append(infantCount + " ");
			if(infantCount > 1)
				builder.append(context.getString(R.string.infants));
			else
				builder.append(context.getString(R.string.infant));
			
			if(getTotalCount() <= adultCount + childCount + infantCount)
				return builder.toString();
			
			builder.append(", ");
		}
		
		if(studentCount > 0){
			builder.append(studentCount + " ");
			if(studentCount > 1)
				builder.append(context.getString(R.string.students));
			else
				builder.append(context.getString(R.string.student));
			
			if(getTotalCount() <= adultCount + childCount + infantCount + studentCount)
				return builder.toString();
			
			builder.append(", ");
		}
		if(seniorCount > 0){
			builder.append(seniorCount + " ");
			if(seniorCount > 1)
				builder.append(context.getString(R.string.seniors));
			else
				builder.append(context.getString(R.string.senior));
		}
		return builder.toString();
	}
}
