/*
 * Declares the getters, setters and remove() of a map circle, plus an Options builder that
 * collects settings before a circle is created. Options stores colors as "#RRGGBB" strings and
 * converts Android color ints on the way in and on the way out. Each builder setter returns the
 * same Options, so calls can be chained.
 */
package com.dorvomex.sdk.maps.model;

import android.graphics.Color;

public interface Circle {
    int getFillColor();

    Position getPosition();

    Double getRadius();

    int getStrokeColor();

    Float getStrokeWidth();

    Float getZIndex();

    Boolean isVisible();

    void remove();

    void setFillColor(int fillColor);

    void setPosition(Position position);

    void setRadius(Double radius);

    void setStrokeColor(int strokeColor);

    void setStrokeWidth(Float strokeWidth);

    void setVisible(final Boolean visible);

    void setZIndex(Float zIndex);

    class Options {

        private String fillColor;
        private Double fillOpacity;
        /**
         * Defaults to true, and its setter is private, so only Options itself can change it.
         */
        private Boolean manageView = true;
        private Position position;
        private Double radius;
        private String strokeColor;
        private Float strokeWidth;
        /**
         * Circles are visible unless the caller sets visible(false).
         */
        private Boolean visible = true;
        private Float zIndex;

        private int fromJavaScriptColor(String javaScriptColor) {
            // Returns transparent if the color was never set, because the stored string is then null.
            if (javaScriptColor == null) {
                return Color.TRANSPARENT;
            }
            // Color.parseColor on a six-digit "#RRGGBB" string yields full alpha, so "#FF0000"
            // becomes 0xFFFF0000.
            return Color.parseColor(javaScriptColor);
        }

        private String toJavaScriptColor(int androidColor) {
            // The mask drops the alpha byte, so 0x80FF0000 becomes "#FF0000" and reads back as
            // opaque red. Transparency has to be set separately, through fillOpacity.
            String hexColorString = "#"+String.format("%06X", (0xFFFFFF & androidColor));
            return hexColorString;
        }

        public int getFillColor() { return fromJavaScriptColor(fillColor); }
        public Options fillColor(int fillColor) { this.fillColor = toJavaScriptColor(fillColor); return this; }

        public Options fillOpacity(Double fillOpacity) { this.fillOpacity = fillOpacity; return this; }

        protected Boolean isManageView() { return manageView; }
        private Options manageView(Boolean manageView) { this.manageView = manageView; return this; }

        public Position getPosition() { return position; }
        public Options position(Position position) { this.position = position; return this; }

        public Double getRadius() { return radius; }
        public Options radius(Double radius) { this.radius = radius; return this; }

        public int getStrokeColor() { return fromJavaScriptColor(strokeColor); }
        /**
         * Converts the stroke color in the same way as the fill color, so its alpha is lost here
         * too.
         */
        public Options strokeColor(int strokeColor) { this.strokeColor = toJavaScriptColor(strokeColor); return this; }

        public Float getStrokeWidth() { return strokeWidth; }
        public Options strokeWidth(Float strokeWidth) { this.strokeWidth = strokeWidth; return this; }

        public Boolean isVisible() { return visible; }
        public Options visible(Boolean visible) { this.visible = visible; return this; }

        public Float getZIndex() { return zIndex; }
        public Options zIndex(Float zIndex) { this.zIndex = zIndex; return this; }
    }
}
