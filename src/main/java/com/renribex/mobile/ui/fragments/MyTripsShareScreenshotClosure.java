/*
 * Holds the fragment in its state array and, when the permission aspect runs it, shares that
 * fragment's screenshot.
 */
package com.renribex.mobile.ui.fragments;

import org.aspectj.runtime.internal.AroundClosure;

public class MyTripsShareScreenshotClosure extends AroundClosure
{
 public MyTripsShareScreenshotClosure(Object[] args) {
  super(args);
 }
 
 @Override
 public final Object run(Object[] args) {
  FragTHYMyTripsDetail.shareScreenshot((FragTHYMyTripsDetail) state[0]);
  return null;
 }
}
