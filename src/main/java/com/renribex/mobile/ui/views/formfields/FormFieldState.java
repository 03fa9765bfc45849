/*
 * Result of checking a field or page. complete says whether it passed, and message is optional
 * text that is null when built with the one-argument constructor.
 */
package com.renribex.mobile.ui.views.formfields;

public class FormFieldState
{
    private final boolean complete;

    public final boolean isComplete()
    {
        return this.complete;
    }

    private String message;

    public final String getMessage()
    {
        return this.message;
    }

    public FormFieldState(boolean complete)
    {
        this(complete, null);
    }

    public FormFieldState(boolean complete, String message)
    {
        this.complete = complete;
        this.message = message;
    }
}
