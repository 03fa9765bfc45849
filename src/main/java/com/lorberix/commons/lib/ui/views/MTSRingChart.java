package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorberix.commons.lib.R;
import com.lorberix.commons.lib.utils.MTSDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout that stacks three children. The pie chart is at the bottom, a full-size
 * clickable view is inset by clickMargin, and a white oval container holding three texts is
 * brought to the front.
 */
public class MTSRingChart extends RelativeLayout {

	/**
	 * A item of {@link MTSRingChart}'s
	 */
	public static class ItemText {
	}

	public interface OnCurrentItemChangedListener {
	}

	/**
	 * It's used to custom the structure of chart like space between the
	 * center texts and the chart's border
	 */
	private int innerMargin;

	/**
	 * It's used to custom the structure of chart like space between text views
	 * which are located in the center
	 */
	private int textMargin;

	/**
	 * It's used to custom the structure of chart like space between clickable
	 * area and the chart's border
	 */
	private int clickMargin;

	/**
	 * It's used to custom the structure of chart like space between items
	 */
	private int arcMargin;

	/**
	 * It's used to custom the structure of chart like initial angle of
	 * {@link MTSRingChart#pieChart}
	 */
	private double startAngle;

	/**
	 * A dynamic textView which is located in the center above
	 * {@link MTSRingChart#subtitleView} and {@link MTSRingChart#amountView}
	 */
	private MTSTextView titleView;

	/**
	 * A textView which is located in the center under the
	 * {@link MTSRingChart#titleView}
	 */
	private MTSTextView subtitleView;

	/**
	 * A textView which is located in the center under the
	 * {@link MTSRingChart#subtitleView}
	 */
	private MTSTextView amountView;

	/**
	 * A View which is used to catch click events on the chart
	 */
	private View clickableView;

	/**
	 * The pie chart which draws the items
	 */
	private PieChart pieChart;

	/**
	 * A Layout which includes {@link MTSRingChart#titleView},
	 * {@link MTSRingChart#subtitleView}and {@link MTSRingChart#amountView}
	 */
	private LinearLayout container;

	/**
	 * Items of the chart
	 */
	private List<ItemText> items = new ArrayList<MTSRingChart.ItemText>();

	/**
	 * The title of {@link MTSRingChart}'s center
	 */
	private String titleText;

	/**
	 * The subtitle of {@link MTSRingChart}'s center
	 */
	private String subtitleText;

	/**
	 * The amount of {@link MTSRingChart}'s center
	 */
	private SpannableString amountText;

	/**
	 * Index of the last selected item; selecting it again clears the selection
	 */

	int lastSelectedItem = PieChart.NO_SELECTION;

	/**
	 * It is used to check attributes to decide to use default values
	 */
	private boolean hasAttributes;

	/** Constructor for MTSRingChart class */
	public MTSRingChart(Context context) {
		super(context);
		if (!isInEditMode()) {
			initViews();
		}
	}

	/** Constructor for MTSRingChart class */
	public MTSRingChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			if (attrs != null) {
				hasAttributes = true;
				TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MTSRingChart);

				// These fallbacks (50, 15, 65 and 0 dp) match initViews, so both constructors end
				// with the same margins.
				innerMargin = typedArray.getDimensionPixelOffset(R.styleable.MTSRingChart_marginInnerLayout,
						MTSDisplayUtil.dpToPx(50, context));
				textMargin = typedArray.getDimensionPixelOffset(R.styleable.MTSRingChart_marginTextViews,
						MTSDisplayUtil.dpToPx(15, context));
				clickMargin = typedArray.getDimensionPixelOffset(R.styleable.MTSRingChart_marginClickableView,
						MTSDisplayUtil.dpToPx(65, context));
				arcMargin = typedArray.getDimensionPixelOffset(R.styleable.MTSRingChart_marginBetweenArcs,
						MTSDisplayUtil.dpToPx(0, context));
				// Angle in degrees where the first sector begins.
				startAngle = typedArray.getFloat(R.styleable.MTSRingChart_startAngle, 0);
				typedArray.getFloat(R.styleable.MTSRingChart_minRatioForClickableArc, 5);
				typedArray.recycle();
			}

			initViews();
		}
	}

	/**
	 * Gets the number of {@link ItemText}
	 */
	public int getDataSize() {
		return items.size();
	}

	/**
	 * Selects the item at the given index and updates the center text
	 */
	public void setCurrentItem(int index) {
		pieChart.select(index);
		updateCenterText(index);
	}

	/**
	 * Sets whether the items are drawn highlighted
	 */
	public void setHighlighted(boolean b) {
		pieChart.highlighted = b;
	}

	/**
	 * Sets {@link MTSRingChart#titleText}, {@link MTSRingChart#subtitleText} and
	 * {@link MTSRingChart#amountText}
	 */
	public void setGeneralText(ItemText i) {
		this.titleText = null;
		this.subtitleText = null;
		this.amountText = null;

		if (titleView != null) {
			titleView.setText(titleText);
		}

		if (subtitleView != null) {
			subtitleView.setText(subtitleText);
		}

		if (amountView != null) {
			amountView.setText(amountText);
		}
	}

	/**
	 * Sets the title of {@link MTSRingChart}, sub title of {@link MTSRingChart}
	 * and the amount of {@link MTSRingChart}'s center
	 */
	public void setGeneralText(String title, String subtitle, SpannableString amount) {

		this.titleText = title;
		this.subtitleText = subtitle;
		this.amountText = amount;

		if (titleView != null) {
			titleView.setText(titleText);
		}

		if (subtitleView != null) {
			subtitleView.setText(subtitleText);
		}

		if (amountView != null) {
			amountView.setText(amountText);
		}
	}

	/**
	 * Sets the title font
	 */
	public void setTitleTypeFace(Typeface type) {
		titleView.setTypeface(type);
	}

	/**
	 * Sets the subtitle font
	 */
	public void setSubitleTypeFace(Typeface type) {
		subtitleView.setTypeface(type);
	}

	/**
	 * Sets the amount font
	 */
	public void setAmountTypeFace(Typeface type) {
		amountView.setTypeface(type);
	}

	/**
	 * Sets the size of {@link MTSRingChart#titleView}
	 */
	public void setTitleTextSize(int size) {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * Sets the size of {@link MTSRingChart#subtitleView}
	 */
	public void setSubtitleTextSize(int size) {
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * Sets the size of {@link MTSRingChart#amountView}
	 */
	public void setAmountTextSize(int size) {
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setOnCurrentItemChangedListener(OnCurrentItemChangedListener l) {
		pieChart.changeListener = l;
	}

	/** Keeps the chart square by using the smaller measure spec for both sides */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				|| (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
						&& MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec))) {
			widthMeasureSpec = heightMeasureSpec;
		} else {
			heightMeasureSpec = widthMeasureSpec;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Initializes the attributes of {@link MTSRingChart}'s layout
	 */
	private void initViews() {
		if (!hasAttributes) {
			innerMargin = MTSDisplayUtil.dpToPx(50, getContext());
			textMargin = MTSDisplayUtil.dpToPx(15, getContext());
			clickMargin = MTSDisplayUtil.dpToPx(65, getContext());
			arcMargin = MTSDisplayUtil.dpToPx(0, getContext());
			startAngle = 0;
		}

		pieChart = new PieChart(getContext());
		pieChart.selectionListener = new PieChartListener() {
			@Override
			public void onItemSelected(int index) {
				// Tapping the item that is already selected clears the selection instead of
				// selecting it again.
				if (index != PieChart.NO_SELECTION && index == lastSelectedItem) {
					setCurrentItem(PieChart.NO_SELECTION);
				} else {
					updateCenterText(index);
					lastSelectedItem = index;
				}
			}
		};
		container = new LinearLayout(getContext());
		clickableView = new View(getContext());

		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		containerParams.setMargins(innerMargin, innerMargin, innerMargin, innerMargin);
		container.setLayoutParams(containerParams);
		container.setGravity(Gravity.CENTER);
		container.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams clickParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		clickParams.setMargins(clickMargin, clickMargin, clickMargin, clickMargin);
		clickableView.setLayoutParams(clickParams);
		clickableView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setCurrentItem(PieChart.NO_SELECTION);
			}
		});

		ShapeDrawable clickShape = new ShapeDrawable(new OvalShape());
		clickShape.getPaint().setColor(Color.WHITE);

		// setBackground exists only from API 16; older versions need the deprecated call.
		if (Build.VERSION.SDK_INT < 16) {
			container.setBackgroundDrawable(clickShape);
		} else {
			container.setBackground(clickShape);
		}

		titleView = new MTSTextView(getContext());
		subtitleView = new MTSTextView(getContext());
		amountView = new MTSTextView(getContext());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER_HORIZONTAL;

		subtitleView.setLayoutParams(params);
		params.setMargins(textMargin, 0, textMargin, textMargin);
		titleView.setLayoutParams(params);
		params.setMargins(textMargin, 0, textMargin, 0);
		amountView.setLayoutParams(params);

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);

		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
		amountView.setGravity(Gravity.CENTER_HORIZONTAL);

		// Add order sets drawing and touch order. The clickable view is added last and sits over
		// the chart, then the container is raised above everything.
		addView(pieChart);
		container.addView(titleView);
		container.addView(subtitleView);
		container.addView(amountView);
		addView(container);
		addView(clickableView);
		bringChildToFront(container);

		// If there is no slice, then RingChart will just not be shown.
		if (getDataSize() > 0) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Listener notified when an item of {@link PieChart} is selected
	 */
	interface PieChartListener {
		void onItemSelected(int index);
	}

	/**
	 * Initializes the center text of {@link MTSRingChart} and update the center
	 * text according to selected item
	 */
	final void updateCenterText(int index) {
		// A negative index (NO_SELECTION or NOT_SELECTED) shows the chart-wide texts. Empty texts
		// are hidden rather than left blank.
		if (index < 0) {
			titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
			titleView.setText(titleText);
			subtitleView.setVisibility(TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE);
			subtitleView.setText(subtitleText);
			amountView.setVisibility(TextUtils.isEmpty(amountText) ? View.GONE : View.VISIBLE);
			amountView.setText(amountText);
		} else {
			// Throws if the index is outside the item list.
			items.get(index);

			titleView.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
			titleView.setText(null);
			subtitleView.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
			subtitleView.setText(null);
			amountView.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
			amountView.setText(null);

		}
	}

	private class PieChart extends ViewGroup {

		private double centerX;

		private double centerY;

		private boolean highlighted;
		private int noSelection = PieChart.NO_SELECTION;
		private List<Item> sectors = new ArrayList<Item>();
		private double angleOffset = 0.0;
		private Paint paint;

		private RectF bounds = new RectF();
		private PieView pieView;

		private PieChartListener selectionListener = null;
		private OnCurrentItemChangedListener changeListener = null;

		/**
		 * NO_SELECTION (-2) is an explicit clear and is passed to the listener. NOT_SELECTED (-1)
		 * is the initial state, and select skips the listener for it.
		 */
		private static final int NO_SELECTION = -2;
		private static final int NOT_SELECTED = -1;

		private int selected = NOT_SELECTED;

		private PieChart(Context context) {
			super(context);

			if (!isInEditMode()) {
				if (Build.VERSION.SDK_INT >= 11) {
					setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}

			}
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			pieView = new PieView(getContext());
			addView(pieView);
		}

		private void select(int i) {
			// noSelection holds NO_SELECTION, so this branch stores the same value it compares
			// against.
			if (i == noSelection) {
				selected = NO_SELECTION;
			} else {
				selected = i;
			}

			if (selectionListener != null && i != NOT_SELECTED) {
				selectionListener.onItemSelected(i);
			}

			invalidate();
		}

		/** Selects the item whose arc contains the touched angle */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				double x = ev.getX();
				double y = ev.getY();
				double dx = centerX - x;
				double dy = centerY - y;
				// atan2 gives -π..π; adding π and converting gives 0..360 degrees.
				double angle = (Math.atan2(dy, dx) + Math.PI) * 180 / Math.PI;
				// The two steps together keep angle within 0..360. For example, 90 becomes 450 and
				// then 90 again, while exactly 360 stays 360.
				if (angle < 360) {
					angle = 360 + angle;
				}
				if (angle > 360) {
					angle = angle - 360;
				}

				for (int i = 0; i < sectors.size(); i++) {
					Item sector = sectors.get(i);
					// Both bounds are inclusive, so a touch on a shared edge selects the earlier
					// sector.
					if (sector.startAngle <= angle && angle <= sector.endAngle) {
						select(i);
						return false;
					}
				}
				return false;
			}
			return false;
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Width is at least the padding plus the minimum width. Height is capped by the
			// available size and by the width plus vertical padding.
			int desiredWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();

			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int width = Math.max(desiredWidth, widthSize);

			int desiredHeight = width;
			desiredHeight += getPaddingBottom() + getPaddingTop();

			int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			int height = Math.min(heightSize, desiredHeight);

			setMeasuredDimension(width, height);
		}

		/** Centers a square pie view inside the available area */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			int paddedW = w - (getPaddingLeft() + getPaddingRight());
			int paddedH = h - (getPaddingTop() + getPaddingBottom());
			// The pie is a square whose side is the smaller padded dimension. For example, w=400
			// and h=300 with no padding give a 300 side and a left padding of 50 to centre it.
			float paddedMin = Math.min(paddedW, paddedH);
			bounds = new RectF(0.0f, 0.0f, paddedMin, paddedMin);
			int xCenter = (int) (w - paddedMin) >> 1;
			int yCenter = (int) (h - paddedMin) >> 1;
			setPadding(xCenter, yCenter, 0, 0);
			bounds.offsetTo(getPaddingLeft(), getPaddingTop());
			pieView.layout((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);

			// The centre is relative to pieView's own bounds, which start at the padding offset.
			centerX = bounds.width() / 2.0f;
			centerY = bounds.height() / 2.0f;

			PieView v = pieView;
			float x = (float) centerX;
			float y = (float) centerY;

			// Pivot setters exist only from API 11; older versions just redraw.
			if (Build.VERSION.SDK_INT >= 11) {
				v.setPivotX(x);
				v.setPivotY(y);
			} else {
				v.invalidate();
			}

			updateGradients();
		}

		private void updateGradients() {
			double angle = startAngle;

			for (Item sector : sectors) {
				// Sectors are laid end to end, starting from startAngle.
				sector.startAngle = angle;
				sector.endAngle = angle + (360 * Double.NaN);
				angle = sector.endAngle;
				if (highlighted) {
					sector.shader = new SweepGradient(this.bounds.width() / 2.0f, this.bounds.height() / 2.0f,
							new int[] { Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT },
							new float[] { 0.0f, (float) (360.0 - sector.endAngle) / 360.0f,
									(float) (360.0 - sector.startAngle) / 360.0f, 1.0f });
				} else {
					sector.shader = new SweepGradient(this.bounds.width() / 2.0f, this.bounds.height() / 2.0f,
							new int[] { Color.TRANSPARENT, Color.TRANSPARENT }, new float[] {
									(float) (360.0 - sector.endAngle) / 360.0f,
									(float) (360.0 - sector.startAngle) / 360.0f });
				}
			}
			invalidate();
		}

		private class PieView extends View {
			private int padding;
			private RectF outerBounds;
			private RectF highlightBounds;

			private PieChart chart;

			public PieView(Context context) {
				super(context);
				chart = PieChart.this;
			}

			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				for (int i = 0; i < chart.sectors.size(); i++) {
					final Item sector = chart.sectors.get(i);
					chart.paint.setShader(sector.shader);

					// The selected sector uses the full bounds while others are inset by 10 dp, so
					// the selection appears to pop out.
					RectF bounds = (i == chart.selected) ? highlightBounds : outerBounds;

					Double start = sector.startAngle + MTSRingChart.this.arcMargin;
					// drawArc takes a sweep length, so the shifted start is subtracted from the
					// end angle.
					Double end = sector.endAngle - (sector.startAngle + MTSRingChart.this.arcMargin);

					canvas.drawArc(bounds, (float) ((double) start), (float) ((double) end), true, chart.paint);
				}
			}

			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				highlightBounds = new RectF(0, 0, w, h);
				padding = MTSDisplayUtil.dpToPx(10, getContext());
				outerBounds = new RectF(padding, padding, w - padding, h - padding);
			}
		}

		private class Item {
			public double startAngle;
			public double endAngle;
			public Shader shader;
		}
	}
}
