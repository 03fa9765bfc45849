/*
 * Picks the drawable for the left or right edge of a seat map row from an edge type string. EXIT
 * maps to an arrow, and other types not handled below map to a transparent background. For WING
 * and ENGN the shape depends on whether neighbouring rows share the type, so a run of rows draws
 * as one piece: the top cap for the first row, plain middles, and the bottom cap for the last row.
 * A single-row run gets the full piece.
 */
package com.renribex.mobile.ui.adapters;

import com.renribex.mobile.R;
import com.renribex.mobile.network.response.seatmap.SeatMap;
import com.renribex.mobile.network.response.seatmap.SeatMapRow;

public final class SeatMapEdgesHelper
{

	enum EdgeTypes
	{
		/**
		 * Types are resolved with valueOf, so a string must match a constant name exactly; any
		 * other string throws IllegalArgumentException.
		 */
		WING("WING"), ENGN("ENGN"), EXIT("EXIT"), WINDOW("WINDOW");

		private EdgeTypes(String key)
		{
		}
	}

	/**
	 * A row ends a run when it is the last row or when the next row's right side differs from
	 * type.
	 */
	private static boolean isRightEdge(SeatMap map, int row, String type)
	{
		if (row == map.getSeatMapRows().size() - 1)
			return true;
		else
			return !map.getSeatMapRows().get(row + 1).getRightSide().equals(type);
	}

	/**
	 * A row starts a run when it is the first row or when the previous row's left side differs
	 * from type.
	 */
	private static boolean isLeftEdge(SeatMap map, int row, String type)
	{
		if (row == 0)
			return true;
		else
			return !map.getSeatMapRows().get(row - 1).getLeftSide().equals(type);
	}

	/**
	 * Example with three rows, all WING on both sides: row 0 is a left edge only, giving
	 * top_right; row 1 is neither, giving plain wing; row 2 is a right edge only, giving
	 * bottom_right.
	 */
	public static int getRightEdgeDrawable(SeatMap map, int row, String type)
	{
		int res = R.drawable.bg_white_transparent;
		switch (EdgeTypes.valueOf(type))
		{
			case EXIT:
				res = R.drawable.red_arrow;
				break;
			case WING:
				boolean edgeLeft = isLeftEdge(map, row, type);
				boolean edgeRight = isRightEdge(map, row, type);

				if (edgeLeft && edgeRight)
					res = R.drawable.bg_checkin_seat_wing_right;
				else if (edgeLeft)
					res = R.drawable.bg_checkin_seat_wing_top_right;
				else if (edgeRight)
					res = R.drawable.bg_checkin_seat_wing_bottom_right;
				else
					res = R.drawable.bg_checkin_seat_wing;
				break;
			case ENGN:
				edgeLeft = isLeftEdge(map, row, type);
				edgeRight = isRightEdge(map, row, type);
				if (edgeLeft && edgeRight)
					res = R.drawable.bg_checkin_seat_engine_right;
				else if (edgeLeft)
					res = R.drawable.bg_checkin_seat_engine_top_right;
				else if (edgeRight)
					res = R.drawable.bg_checkin_seat_engine_bottom_right;
				else
					res = R.drawable.bg_checkin_seat_engine;
				break;
			default:
				res = R.drawable.bg_white_transparent;
				break;
		}
		return res;
	}

	/**
	 * Mirrors getRightEdgeDrawable with the left-hand drawables, using the same neighbour checks.
	 */
	public static int getLeftEdgeDrawable(SeatMap map, int row, String type)
	{
		int res = R.drawable.bg_white_transparent;
		switch (EdgeTypes.valueOf(type))
		{
			case EXIT:
				res = R.drawable.red_arrow_left;
				break;
			case WING:
				boolean edgeLeft = isLeftEdge(map, row, type);
				boolean edgeRight = isRightEdge(map, row, type);
				if (edgeLeft && edgeRight)
					res = R.drawable.bg_checkin_seat_wing_left;
				else if (edgeLeft)
					res = R.drawable.bg_checkin_seat_wing_top_left;
				else if (edgeRight)
					res = R.drawable.bg_checkin_seat_wing_bottom_left;
				else
					res = R.drawable.bg_checkin_seat_wing;
				break;
			case ENGN:
				edgeLeft = isLeftEdge(map, row, type);
				edgeRight = isRightEdge(map, row, type);
				if (edgeLeft && edgeRight)
					res = R.drawable.bg_checkin_seat_engine_left;
				else if (edgeLeft)
					res = R.drawable.bg_checkin_seat_engine_top_left;
				else if (edgeRight)
					res = R.drawable.bg_checkin_seat_engine_bottom_left;
				else
					res = R.drawable.bg_checkin_seat_engine;
				break;
			default:
				res = R.drawable.bg_white_transparent;
				break;
		}
		return res;
	}
}
