/*
 * Feeds airports to a list view as nearby rows with no header, then favorites, recent searches and
 * all airports, each section under a header row; an empty favorites or recent section gets no
 * header. getCount, getPortAt, getItemViewType, isSectionHeaderPosition and the header text in
 * getView all compute offsets from the current sizes of the nearby, favorite and recent lists, so
 * any change to those lists must be followed by notifyDataSetChanged. Favorites and recent
 * searches are persisted through SavedPorts and filtered against the main port list. Outside
 * favorite mode those lists are emptied and edits go to stashed lists instead.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.ui.interfaces.ToStringImpl;
import com.renribex.mobile.util.LanguageType;
import com.renribex.mobile.util.SavedPorts;
import com.renribex.mobile.util.StringUtil;

import java.util.ArrayList;

public class THYPortsAdapter extends BaseAdapter
{

	/**
	 * Section names read by sectionStartIndex and sectionCount; only FAVORITES and RECENT can have
	 * zero header rows.
	 */
	public static final String FAVORITES = "Favorites";

	public static final String RECENT = "Recent";

	public static final String ALL_AIRPORTS = "All Airports";

	public static final String NEAREST = "nearest";

	/**
	 * Keys under which SavedPorts stores recent searches and favorites.
	 */
	private static final String SEARCHED_KEY = "searched";

	private static final String FAVORITES_KEY = "favorites";

	private LayoutInflater inflater;

	/**
	 * Last list passed to setAllPorts; setPorts passes it back in to rebuild nearbyPorts against a
	 * new main list.
	 */
	private ArrayList<THYPort> allPorts;

	/**
	 * Nearby list set aside on leaving favorite mode and restored on return.
	 */
	private ArrayList<THYPort> allPortsBackup;

	/**
	 * Main port list, shown after the all-airports header and used by filterPorts to decide which
	 * ports are kept.
	 */
	private ArrayList<THYPort> ports;

	private ArrayList<THYPort> favoritePorts;

	/**
	 * Recent searches in insertion order, oldest first, at most three (see addSearched).
	 */
	private ArrayList<THYPort> recentPorts;

	/**
	 * Recent list set aside on leaving favorite mode; addSearched writes here while favorite mode
	 * is off.
	 */
	private ArrayList<THYPort> searchedBackup;

	private ArrayList<THYPort> nearbyPorts;

	/**
	 * Receives favorite adds and removes outside favorite mode. showAddAction and getView consult
	 * it in both modes, so setFavoriteMode(true) resets it to an empty list.
	 */
	private ArrayList<THYPort> favoritesBackup = new ArrayList<THYPort>();

	private Context context;

	/**
	 * Row showing the remove confirmation and row showing the add confirmation; -1 means none.
	 * getView redraws the confirmation strip for these rows because row views are recycled.
	 */
	private int expandedPosition = -1;

	private int pendingPosition = -1;

	/**
	 * Starts true, so the first switch to false stashes the lists loaded in the constructor.
	 */
	private boolean favoriteMode = true;

	/**
	 * When true, rows show add and remove buttons, and both actions change favorites without a
	 * confirmation step.
	 */
	private boolean saveDirectly = false;

	/**
	 * Set by expandItem, cleared by a confirmation click or resetExpansion.
	 */
	boolean expanded = false;

	public THYPortsAdapter( Context context, ArrayList< THYPort > ports, boolean saveDirectly )
	{
		inflater = LayoutInflater.from(context);

		this.context = context;
		// ports must be assigned before loadPorts runs, because its filtering checks membership in
		// this.ports.
		this.ports = ports;
		this.saveDirectly = saveDirectly;
		recentPorts = loadPorts(SEARCHED_KEY);
		favoritePorts = loadPorts(FAVORITES_KEY);
		// Starts empty so the count and offsets work before setAllPorts is called.
		nearbyPorts = new ArrayList<THYPort>(0);
	}

	@Override
	public int getItemViewType( int position )
	{
		// The favorites start index is always a header: either the favorites header or, when
		// favorites are empty, the recent or all-airports header that moves up into that slot.
		if( position == sectionStartIndex(FAVORITES) || position == sectionStartIndex(RECENT) || position == sectionStartIndex(ALL_AIRPORTS) )
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getCount()
	{
		// If any list is null the view is empty, and no size is read from null.
		if( ports == null || nearbyPorts == null || favoritePorts == null || recentPorts == null ) { return 0; }
		// Example: 1 nearby, 2 favorites, 0 recent and 10 ports give 1 + 10 + (2 + 1) + (0 + 0) +
		// 1 = 15 rows.
		int portCount =
				nearbyPorts.size()
						+ ports.size()
						+ ( favoritePorts.size() + sectionCount(FAVORITES) )
						+ ( recentPorts.size() + sectionCount(RECENT) )
						+ sectionCount(ALL_AIRPORTS);
		return portCount;
	}

	@Override
	public Object getItem( int position )
	{
		return getPortAt(position);
	}

	// Rows are laid out as: nearby ports, favorites section, recent section, all airports section.
	public final THYPort getPortAt( int position )
	{
		THYPort port;
		// With the getCount example (1 nearby, 2 favorites, no recent, 10 ports): position 0 is
		// nearby, 1 is the favorites header, 2 and 3 are favorites 0 and 1, 4 is the all-airports
		// header, and 5..14 are ports 0..9.
		if( position < nearbyPorts.size() )
		{
			port = nearbyPorts.get(position);
		}
		else if( isInFavoritesRange(position) )
		{
			port = favoritePorts.get(position - ( nearbyPorts.size() + sectionCount(FAVORITES) ));
		}
		else if( position > ( nearbyPorts.size() + favoritePorts.size() + sectionCount(FAVORITES) ) && position < ( nearbyPorts.size() + sectionCount(FAVORITES)
				+ favoritePorts.size() + sectionCount(RECENT) + recentPorts.size() ) )
		{
			port = recentPorts.get(position
					- ( nearbyPorts.size() + ( favoritePorts.size() + sectionCount(FAVORITES) ) + sectionCount(RECENT) ));
		}
		else
		{
			// Header positions that reach this branch give a negative index; for example, the
			// all-airports header gives -1 and is mapped to the first port.
			int portArrayIndex =
					position
							- ( nearbyPorts.size()
									+ favoritePorts.size()
									+ sectionCount(FAVORITES)
									+ recentPorts.size() + sectionCount(RECENT) + sectionCount(ALL_AIRPORTS) );

			if( portArrayIndex < 0 )
			{
				port = ports.get(0);
			}
			else
			{
				port = ports.get(portArrayIndex);
			}
		}
		return port;
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	/**
	 * Child views of one row; header rows fill only portName.
	 */
	static class ViewHolder
	{
		MTSTextView portName;

		MTSTextView portLocation;

		MTSTextView confirmationText;

		ImageView favsIcon;

		LinearLayout confirmationLayout;

		ImageView nearestIcon;

		ImageButton addButton;

		ImageButton removeButton;
	}

	/**
	 * Holder of the row most recently bound or expanded; getView and expandItem overwrite it on
	 * each call.
	 */
	ViewHolder viewHolder;

	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		// Type 1 is a port row and type 0 a header row; each type inflates its own layout, and
		// with two view types the list recycles views only within a type.
		if( getItemViewType(position) == 1 )
		{
			if( convertView == null )
			{
				convertView = inflater.inflate(R.layout.port_item_view, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.portName = (MTSTextView) convertView.findViewById(R.id.port_name);
				viewHolder.portLocation = (MTSTextView) convertView.findViewById(R.id.port_location);
				viewHolder.confirmationText = (MTSTextView) convertView.findViewById(R.id.confirmation_text);
				viewHolder.favsIcon = (ImageView) convertView.findViewById(R.id.favs_icon);
				viewHolder.confirmationLayout = (LinearLayout) convertView.findViewById(R.id.ll_confirmation);
				viewHolder.nearestIcon = (ImageView) convertView.findViewById(R.id.iv_nearest_port_icon);
				viewHolder.addButton = (ImageButton) convertView.findViewById(R.id.iv_add_port_icon);
				viewHolder.removeButton = (ImageButton) convertView.findViewById(R.id.iv_remove_port_icon);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ViewHolder holder = viewHolder;
			THYPort thyPort = getPortAt(position);

			// Any language other than English uses the Tr name, city and country fields.
			boolean isEnglish = TextUtils.equals(LanguageType.EN.getValue(), THYApplication.getInstance().getLanguage());
			String name = isEnglish ? thyPort.getEnName() : thyPort.getTrName();

			// Group entries show the name followed by member codes, e.g. name (A, B), all in one
			// color and with no leading code.
			if( thyPort.isGroup() )
			{
				CharSequence groupName = TextUtils.concat(name, " (", StringUtil.join(", ", thyPort.getGroupAirportCodes(), new ToStringImpl()
				{
					@Override
					public CharSequence convert( Object code )
					{
						return (String) code;
					}
				}), ")");

				SpannableString blueStr = new SpannableString(groupName);
				blueStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_00a8d6)), 0, groupName.length(), 0);

				holder.portName.setText(blueStr, TextView.BufferType.SPANNABLE);
			}
			else
			{
				holder.portName.setText(thyPort.getCode() + " - " + name);
			}

			String portCity = isEnglish ? thyPort.getEnCity() : thyPort.getTrCity();
			String portCountry = isEnglish ? thyPort.getEnCountry() : thyPort.getTrCountry();
			holder.portLocation.setText(portCity + " - " + portCountry);

			// Only the first nearbyPorts.size() rows are nearby ports, so only they get the icon.
			if( position < nearbyPorts.size() )
			{
				holder.nearestIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.nearestIcon.setVisibility(View.GONE);
			}

			if( saveDirectly )
			{
				// Both lists are checked because favorites live in favoritesBackup while favorite
				// mode is off.
				if( favoritePorts.contains(thyPort) || favoritesBackup.contains(thyPort) )
				{
					holder.removeButton.setVisibility(View.VISIBLE);
					holder.addButton.setVisibility(View.GONE);
				}
				else
				{
					holder.addButton.setVisibility(View.VISIBLE);
					holder.removeButton.setVisibility(View.GONE);
				}
			}

			// A recycled row could keep a confirmation strip from an earlier binding, so every
			// port row sets the strip state here.
			if( position == expandedPosition )
			{
				showRemoveAction(viewHolder, position);
			}
			else if( position == pendingPosition )
			{
				showAddAction(viewHolder, getPortAt(position));
			}
			else
			{
				viewHolder.confirmationLayout.setVisibility(View.GONE);
				viewHolder.portName.setVisibility(View.VISIBLE);
				viewHolder.portLocation.setVisibility(View.VISIBLE);
			}

			// Listeners are set on every bind so a recycled row acts on its current position.
			viewHolder.addButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					showAddAction(viewHolder, getPortAt(position));
				}
			});
			viewHolder.removeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					showRemoveAction(viewHolder, position);
				}
			});
		}
		else
		{
			if( convertView == null )
			{
				convertView = inflater.inflate(R.layout.port_header_view, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.portName = (MTSTextView) convertView.findViewById(R.id.port_header_name);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Outside favorite mode the other lists are empty, so the only header is at position
			// 0.
			if( favoriteMode )
			{
				// Position nearbyPorts.size() is the favorites header only when favorites exist;
				// otherwise the header there is recent or all airports.
				if( favoritePorts.size() > 0 && position == nearbyPorts.size() )
				{
					viewHolder.portName.setText(R.string.favorite_airports);
				}
				else if( recentPorts.size() > 0 && position == nearbyPorts.size() + favoritePorts.size() + sectionCount(FAVORITES) )
				{
					viewHolder.portName.setText(R.string.recent_airports);
				}
				else
				{
					viewHolder.portName.setText(R.string.all_airports);
				}
			}
			else
			{
				viewHolder.portName.setText(R.string.searched_airports);
			}
		}
		return convertView;
	}

	public final boolean isExpanded()
	{
		return expanded;
	}

	public final void resetExpansion()
	{
		expandedPosition = pendingPosition = -1;
		expanded = false;
	}

	public final void expandItem( View view, int position )
	{
		// Header rows carry a holder without the confirmation views, so they are never expanded.
		if( isSectionHeaderPosition(position) )
		{
			return;
		}

		expanded = true;
		viewHolder = (ViewHolder) view.getTag();

		// Rows inside the favorites section offer removal; any other port row offers adding.
		if( isInFavoritesRange(position) )
		{
			expandedPosition = position;
			showRemoveAction(viewHolder, position);
		}
		else if( showAddAction(viewHolder, getPortAt(position)) && !saveDirectly )
		{
			pendingPosition = position;
		}
		else
		{
			pendingPosition = -1;
		}
	}

	public final boolean showAddAction( final ViewHolder holder, final THYPort port )
	{
		boolean expandingItem = false;
		// At most five favorites. The check includes favoritesBackup, which holds the favorites
		// outside favorite mode while favoritePorts is empty.
		if( favoritePorts.size() == 5 || favoritesBackup.size() == 5 )
		{
			Toast.makeText(THYApplication.getInstance(), context.getString(R.string.s_max_favorite_airport_warnings), Toast.LENGTH_SHORT).show();
		}
		else if( favoritePorts.contains(port) && favoriteMode || !favoriteMode && favoritesBackup.contains(port) )
		{
			Toast.makeText(THYApplication.getInstance(),
					String.format(context.getString(R.string.s_already_added), port.getCode()), Toast.LENGTH_SHORT).show();
		}
		else
		{
			// true tells expandItem the add was accepted, whether it is applied now or awaits
			// confirmation.
			expandingItem = true;
			if( saveDirectly )
			{
				addFavorite(port);
			}
			else
			{
				holder.favsIcon.setImageResource(R.drawable.favs_add_icon);
				holder.confirmationText.setText(R.string.add_favorites);
				holder.portName.setVisibility(View.GONE);
				holder.portLocation.setVisibility(View.GONE);
				holder.confirmationLayout.setVisibility(View.VISIBLE);

				// The confirmation click restores the row, then adds the port and refreshes.
				holder.confirmationLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						holder.confirmationLayout.setVisibility(View.GONE);
						holder.portName.setVisibility(View.VISIBLE);
						holder.portLocation.setVisibility(View.VISIBLE);
						expanded = false;
						addFavorite(port);
						notifyDataSetChanged();
					}
				});
			}
		}
		return expandingItem;
	}

	final void addFavorite( THYPort port )
	{
		if( favoriteMode )
		{
			// Saved at once so a later loadPorts sees the change.
			favoritePorts.add(port);
			SavedPorts.getInstance().savePorts(favoritePorts, FAVORITES_KEY);
		}
		else
		{
			favoritesBackup.add(port);
			SavedPorts.getInstance().savePorts(favoritesBackup, FAVORITES_KEY);
		}
		// Clears any pending add strip so the next getView shows the row normally.
		pendingPosition = -1;
		Toast.makeText(THYApplication.getInstance(),
				String.format(context.getString(R.string.s_airport_added), port.getCode()), Toast.LENGTH_SHORT).show();
		notifyDataSetChanged();
	}

	public final void showRemoveAction( final ViewHolder holder, final int position )
	{
		// With saveDirectly the port is removed at once; otherwise the position is resolved again
		// through getPortAt when the strip is clicked.
		if( saveDirectly )
		{
			removeFavorite(getPortAt(position));
		}
		else
		{
			holder.favsIcon.setImageResource(R.drawable.favs_cancel_icon);
			holder.confirmationText.setText(R.string.remove_favorites);
			holder.portName.setVisibility(View.GONE);
			holder.portLocation.setVisibility(View.GONE);
			holder.confirmationLayout.setVisibility(View.VISIBLE);

			holder.confirmationLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					holder.confirmationLayout.setVisibility(View.GONE);
					holder.portName.setVisibility(View.VISIBLE);
					holder.portLocation.setVisibility(View.VISIBLE);
					expanded = false;
					removeFavorite(getPortAt(position));
				}
			});
		}
	}

	public final boolean isSectionHeaderPosition( int position )
	{
		// Matches the three header slots from sectionStartIndex: favorites start, recent start and
		// all-airports start. When a section is empty, some of these values coincide.
		return position == nearbyPorts.size() || position == nearbyPorts.size() + favoritePorts.size() + sectionCount(FAVORITES)
				|| position == nearbyPorts.size() + favoritePorts.size() + sectionCount(FAVORITES) + recentPorts.size() + sectionCount(RECENT);
	}

	private boolean isInFavoritesRange( int position )
	{
		// Exclusive on both ends, since the lower bound is the favorites header. With no favorites
		// the range is empty: with 1 nearby port it is 1 < p < 1.
		return position > nearbyPorts.size() && position < ( nearbyPorts.size() + sectionCount(FAVORITES) + favoritePorts.size() );
	}

	public final void removeFavorite( THYPort port )
	{
		if( favoriteMode )
		{
			// ArrayList.remove(Object) compares with equals and leaves the list unchanged if the
			// port is absent.
			favoritePorts.remove(port);
			SavedPorts.getInstance().savePorts(favoritePorts, FAVORITES_KEY);
		}
		else
		{
			favoritesBackup.remove(port);
			SavedPorts.getInstance().savePorts(favoritesBackup, FAVORITES_KEY);
		}
		expandedPosition = -1;
		Toast.makeText(THYApplication.getInstance(),
				String.format(context.getString(R.string.s_airport_removed), port.getCode()), Toast.LENGTH_SHORT).show();
		notifyDataSetChanged();
	}

	public final void addSearched( THYPort port )
	{
		// A port already in the list is ignored and keeps its old place.
		if( favoriteMode && recentPorts.contains(port) || !favoriteMode && searchedBackup.contains(port) )
		{
			return;
		}

		// Keep only the three most recent searches
		if( favoriteMode && recentPorts.size() == 3 || !favoriteMode && searchedBackup.size() == 3 )
		{
			// Index 0 holds the oldest search: [A, B, C] plus D becomes [B, C, D].
			if( favoriteMode )
			{
				recentPorts.remove(0);
			}
			else
			{
				searchedBackup.remove(0);
			}
		}

		if( favoriteMode )
		{
			recentPorts.add(port);
		}
		else
		{
			searchedBackup.add(port);
		}

		notifyDataSetChanged();

		if( favoriteMode )
		{
			SavedPorts.getInstance().savePorts(recentPorts, SEARCHED_KEY);
		}
		else
		{
			SavedPorts.getInstance().savePorts(searchedBackup, SEARCHED_KEY);
		}
	}

	public final void setPorts( ArrayList< THYPort > ports )
	{
		// Assigned first because the reloads below filter against this.ports. Outside favorite
		// mode only the main list changes, and the stashed lists are not refiltered.
		this.ports = ports;
		if( favoriteMode )
		{
			recentPorts = loadPorts(SEARCHED_KEY);
			favoritePorts = loadPorts(FAVORITES_KEY);

			// Rebuilds nearbyPorts from the last list given to setAllPorts; if that list is null,
			// nearbyPorts stays as it was.
			setAllPorts(allPorts);
		}
	}

	public final void setAllPorts( ArrayList< THYPort > allPorts )
	{
		this.allPorts = allPorts;
		if( allPorts != null )
		{
			// Copied first, so nearbyPorts is never the caller's list object.
			nearbyPorts = new ArrayList<THYPort>(allPorts);
			nearbyPorts = filterPorts(nearbyPorts);
		}
	}

	private ArrayList< THYPort > loadPorts( String portType )
	{
		// Saved entries that are absent from the current port list are dropped.
		return filterPorts(SavedPorts.getInstance().getPorts(portType));
	}

	// Keeps only the ports that are present in the current port list
	private ArrayList< THYPort > filterPorts( ArrayList< THYPort > ports )
	{
		// Keeps the input order; a list the check treats as null or empty is returned unchanged.
		if( !MTSListUtils.isNullOrEmpty(ports) )
		{
			ArrayList<THYPort> filteredPtorPorts = new ArrayList<THYPort>();

			for( THYPort port : ports )
			{
				if( this.ports.contains(port) )
				{
					filteredPtorPorts.add(port);
				}
			}
			ports = filteredPtorPorts;
		}
		return ports;
	}

	// Outside favorite mode the section lists are stashed and emptied; they are reloaded when switching back
	public final void setFavoriteMode( boolean favoriteMode )
	{
		if( favoriteMode )
		{
			// Reloads from the same key that favorite adds and removes write to outside favorite
			// mode.
			favoritePorts = loadPorts(FAVORITES_KEY);
			// Restores the nearby ports set aside on the last switch out; they are kept as is if
			// favorite mode was never left.
			if( allPortsBackup != null )
			{
				nearbyPorts = allPortsBackup;
			}
			recentPorts = loadPorts(SEARCHED_KEY);
			// Emptied so the limit and duplicate checks in showAddAction stop counting the stashed
			// favorites.
			favoritesBackup = new ArrayList<THYPort>();
		}
		else
		{
			// Set aside, not copied; adding or removing outside favorite mode changes these lists.
			// Only on leaving favorite mode, so a repeated call keeps them.
			if( this.favoriteMode )
			{
				favoritesBackup = favoritePorts;
				allPortsBackup = nearbyPorts;
				searchedBackup = recentPorts;
			}
			// Fresh empty lists leave only one header plus the main ports; for example, 10 ports
			// give 11 rows.
			favoritePorts = new ArrayList<THYPort>();
			nearbyPorts = new ArrayList<THYPort>();
			recentPorts = new ArrayList<THYPort>();
		}
		this.favoriteMode = favoriteMode;
		notifyDataSetChanged();
	}

	private int sectionStartIndex( String name )
	{
		// FAVORITES starts right after the nearby rows even when it is empty; any name not matched
		// here gets the all-airports start.
		if( name.equals(NEAREST) ) { return 0; }
		if( name.equals(FAVORITES) ) { return nearbyPorts.size(); }
		if( name.equals(RECENT) ) { return nearbyPorts.size() + favoritePorts.size() + sectionCount(FAVORITES); }
		return nearbyPorts.size() + sectionCount(FAVORITES) + favoritePorts.size() + sectionCount(RECENT) + recentPorts.size();
	}

	// Number of header rows for the section: 0 when the favorites or recent section is empty
	private int sectionCount( String name )
	{
		boolean toReturn = true;
		if( name.equals(FAVORITES) )
		{
			toReturn = favoritePorts.size() > 0;
		}
		else if( name.equals(RECENT) )
		{
			toReturn = recentPorts.size() > 0;
		}

		// Any other name, ALL_AIRPORTS included, counts as one header row.
		return toReturn ? 1 : 0;
	}
}
