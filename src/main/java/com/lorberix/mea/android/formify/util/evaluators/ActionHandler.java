/*
 * Runs a list of UI events in order against a form's field views. For each event, the popups whose
 * condition holds on the parent group are shown one dialog at a time. The pressed button starts
 * that popup's approval or denial sub-events, and after the last popup the event's actions are
 * applied to its target views. Dialogs return at once, so the chain continues from the click
 * listeners instead of from a loop.
 */
package com.lorberix.mea.android.formify.util.evaluators;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.lorberix.mea.android.formify.enums.EventName;
import com.lorberix.mea.android.formify.models.Action;
import com.lorberix.mea.android.formify.models.Popup;
import com.lorberix.mea.android.formify.models.UIEvent;
import com.lorberix.mea.android.formify.views.EditableFieldView;
import com.lorberix.mea.android.formify.views.FieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ActionHandler
{
	private Map<String, FieldView> fieldViews;
	private Context context;
	private FieldViewGroup fieldParent;

	public ActionHandler( FieldViewGroup fieldParent, Context context, Map<String, FieldView> fieldViews )
	{
		this.fieldParent = fieldParent;
		this.context = context;
		this.fieldViews = fieldViews;
	}

	public final void handleEvents( List<UIEvent> events )
	{
		if ( events == null || events.size() == 0 ) {
			return;
		}

		// Copies the list so finished events can be removed without changing the caller's list.
		LinkedList<UIEvent> pendingEvents = new LinkedList<UIEvent>();
		pendingEvents.addAll( events );
		processNextEvent( pendingEvents );
	}

	private void processNextEvent( LinkedList<UIEvent> events )
	{
		if ( events == null || events.isEmpty() ) {
			return;
		}

		// The head stays queued while its popups are open; only applyEvent removes it.
		UIEvent event = events.get( 0 );
		LinkedList<Popup> pendingPopups = null;
		if ( event.getPopups() != null && event.getPopups().size() >= 0 ) {
			pendingPopups = new LinkedList<Popup>();
			for ( Popup popup : event.getPopups() ) {
				if ( fieldParent.checkCondition( popup.getCondition() ) ) {
					pendingPopups.add( popup );
				}
			}

			if ( pendingPopups.isEmpty() ) {
				pendingPopups = null;
			}
		}

		if ( pendingPopups == null ) {
			applyEvent( event, events );
		}
		else {
			showPopups( event, pendingPopups, events );
		}
	}

	/**
	 * The dialogs cannot be cancelled, so the chain continues only on a button press. Each press
	 * removes its popup and recurses, and once the list is empty the event is applied.
	 */
	final void showPopups( final UIEvent event, final LinkedList<Popup> pendingPopups, final LinkedList<UIEvent> pendingEvents )
	{
		if ( pendingPopups.isEmpty() ) {
			applyEvent( event, pendingEvents );
		}
		else {
			final Popup popup = pendingPopups.getFirst();
			AlertDialog.Builder builder = new AlertDialog.Builder( context );
			builder.setCancelable( false ).setMessage( popup.getMessage() ).setPositiveButton( popup.getPositiveButtonText(), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick( DialogInterface dialog, int which )
				{
					LinkedList<UIEvent> approvedEvents = new LinkedList<UIEvent>();
					if ( popup.getEvents() != null ) {
						for ( UIEvent uiEvent : popup.getEvents() ) {
							if ( uiEvent.getEventName() == EventName.APPROVAL ) {
								approvedEvents.add( uiEvent );
							}
						}
					}

					// The approval sub-events are started as their own queue before the next popup
					// of this event is shown.
					processNextEvent( approvedEvents );
					pendingPopups.remove( popup );
					showPopups( event, pendingPopups, pendingEvents );
				};
			} );

			if ( !TextUtils.isEmpty( popup.getNegativeButtonText() ) ) {
				builder.setNegativeButton( popup.getNegativeButtonText(), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						LinkedList<UIEvent> deniedEvents = new LinkedList<UIEvent>();
						if ( popup.getEvents() != null ) {
							for ( UIEvent uiEvent : popup.getEvents() ) {
								if ( uiEvent.getEventName() == EventName.DENIAL ) {
									deniedEvents.add( uiEvent );
								}
							}
						}

						processNextEvent( deniedEvents );
						pendingPopups.remove( popup );
						showPopups( event, pendingPopups, pendingEvents );
					};
				} );
			}

			builder.show();
		}
	}

	private void applyEvent( UIEvent event, LinkedList<UIEvent> pendingEvents )
	{
		for ( FieldView view : fieldViews.values() ) {
			if ( event.getActionList() != null && event.getTargetFields() != null && event.getTargetFields().contains( view.getField().getName() ) ) {
				for ( Action action : event.getActionList() ) {
					// Actions with no type, or with a condition that fails, are skipped; an action
					// with a type and no condition always applies.
					if ( action.getType() == null || action.getCondition() != null && !fieldParent.checkCondition( action.getCondition() ) ) {
						continue;
					}

					switch ( action.getType() )
					{
					case VISIBILITY:
						if ( hasValue( action ) ) {
							// Content "true" in any letter case shows the view; any other text
							// sets GONE, which also removes its layout space.
							view.getView().setVisibility( Boolean.parseBoolean( action.getValue().getContent() ) ? View.VISIBLE : View.GONE );
						}

						break;

					case INITIAL_VALUE:
						view.refresh();
						break;

					case VALUE:
						// Only editable views take a value, and empty or missing content is
						// ignored rather than clearing the field.
						if ( view instanceof EditableFieldView<?> && hasValue( action ) ) {
							( (EditableFieldView<?>) view ).setValue( action.getValue(), false );
						}
						break;
					default:
						break;
					}
				}
			}
		}

		// Removing the finished event and recursing advances the queue, even when no view matched
		// the event's targets.
		pendingEvents.remove( event );
		processNextEvent( pendingEvents );
	}

	private static boolean hasValue( Action action )
	{
		return action.getValue() != null && !TextUtils.isEmpty( action.getValue().getContent() );
	}
}
