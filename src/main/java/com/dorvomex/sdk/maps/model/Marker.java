package com.dorvomex.sdk.maps.model;

/**
 * A map marker that can be restyled, moved or removed after it has been added; Icon, Symbol and
 * Options are fluent builders that return this from each setter.
 */
public interface Marker {

    /**
     * Icon.
     */
    public static class Icon {

        /**
         * Every Icon field stays null until its setter is called.
         */
        private String url;
        private Point anchor;
        private Point origin;
        private Size size;
        private Size scaledSize;
        private Double rotation;

        /**
         * Sets the anchor.
         *
         * @param anchor Point.
         */
        public Icon anchor(Point anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Sets the origin.
         *
         * @param origin Point.
         */
        public Icon origin(Point origin) {
            this.origin = origin;
            return this;
        }

        /**
         * Sets the rotation.
         *
         * @param rotation Double.
         */
        public Icon rotation(Double rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * Sets the scaledSize.
         *
         * @param scaledSize Size.
         */
        public Icon scaledSize(Size scaledSize) {
            this.scaledSize = scaledSize;
            return this;
        }

        /**
         * Sets the size.
         *
         * @param size Size.
         */
        public Icon size(Size size) {
            this.size = size;
            return this;
        }

        /**
         * Sets the url.
         *
         * @param url String.
         */
        public Icon url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Gets the anchor.
         *
         * @return Point anchor.
         */
        public Point getAnchor( ) {
            return anchor;
        }

        /**
         * Gets the origin.
         *
         * @return Point origin.
         */
        public Point getOrigin( ) {
            return origin;
        }

        /**
         * Gets the rotation.
         *
         * @return Double rotation.
         */
        public Double getRotation( ) {
            return rotation;
        }

        /**
         * Gets the scaledSize.
         *
         * @return Size scaledSize.
         */
        public Size getScaledSize( ) {
            return scaledSize;
        }

        /**
         * Gets the size.
         *
         * @return Size size.
         */
        public Size getSize( ) {
            return size;
        }

        /**
         * Gets the url.
         *
         * @return String url.
         */
        public String getUrl( ) {
            return url;
        }
    }

    /**
     * Symbol.
     */
    public static class Symbol {

        /**
         * Vector drawing for a marker; every field stays null until its setter is called.
         */
        private Point anchor;
        private String fillColor;
        private Double fillOpacity;
        private String path;
        private Double rotation;
        private Double scale;
        private String strokeColor;
        private Double strokeOpacity;
        private Double strokeWeight;

        /**
         * Gets the anchor.
         *
         * @return Point anchor.
         */
        public Point getAnchor( ) {
            return anchor;
        }

        /**
         * Gets the fillColor.
         *
         * @return String fillColor.
         */
        public String getFillColor( ) {
            return fillColor;
        }

        /**
         * Gets the fillOpacity.
         *
         * @return Double fillOpacity.
         */
        public Double getFillOpacity( ) {
            return fillOpacity;
        }

        /**
         * Gets the path.
         *
         * @return String path.
         */
        public String getPath( ) {
            return path;
        }

        /**
         * Gets the rotation.
         *
         * @return Double rotation.
         */
        public Double getRotation( ) {
            return rotation;
        }

        /**
         * Gets the scale.
         *
         * @return Double scale.
         */
        public Double getScale( ) {
            return scale;
        }

        /**
         * Gets the strokeColor.
         *
         * @return String strokeColor.
         */
        public String getStrokeColor( ) {
            return strokeColor;
        }

        /**
         * Gets the strokeOpacity.
         *
         * @return Double strokeOpacity.
         */
        public Double getStrokeOpacity( ) {
            return strokeOpacity;
        }

        /**
         * Gets the strokeWeight.
         *
         * @return Double strokeWeight.
         */
        public Double getStrokeWeight( ) {
            return strokeWeight;
        }

        /**
         * Sets the anchor.
         *
         * @param anchor Point.
         */
        public Symbol anchor(Point anchor ) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Sets the fillColor.
         *
         * @param fillColor String.
         */
        public Symbol fillColor(String fillColor ) {
            this.fillColor = fillColor;
            return this;
        }

        /**
         * Sets the fillOpacity.
         *
         * @param fillOpacity Double.
         */
        public Symbol fillOpacity(Double fillOpacity ) {
            this.fillOpacity = fillOpacity;
            return this;
        }

        /**
         * Sets the path.
         *
         * @param path String.
         */
        public Symbol path(String path ) {
            this.path = path;
            return this;
        }

        /**
         * Sets the rotation.
         *
         * @param rotation Double.
         */
        public Symbol rotation(Double rotation ) {
            this.rotation = rotation;
            return this;
        }

        /**
         * Sets the scale.
         *
         * @param scale Double.
         */
        public Symbol scale(Double scale ) {
            this.scale = scale;
            return this;
        }

        /**
         * Sets the strokeColor.
         *
         * @param strokeColor String.
         */
        public Symbol strokeColor(String strokeColor ) {
            this.strokeColor = strokeColor;
            return this;
        }

        /**
         * Sets the strokeOpacity.
         *
         * @param strokeOpacity Double.
         */
        public Symbol strokeOpacity(Double strokeOpacity ) {
            this.strokeOpacity = strokeOpacity;
            return this;
        }

        /**
         * Sets the strokeWeight.
         *
         * @param strokeWeight Double.
         */
        public Symbol strokeWeight(Double strokeWeight ) {
            this.strokeWeight = strokeWeight;
            return this;
        }
    }

    /**
     * Sets the clickable flag of the marker.
     *
     * @param clickable Boolean.
     */
    void setClickable(Boolean clickable);

    /**
     * Sets the draggable flag of the marker.
     *
     * @param draggable Boolean.
     */
    void setDraggable(Boolean draggable);

    /**
     * Sets the icon of the marker.
     *
     * @param icon Icon.
     */
    void setIcon(Marker.Icon icon);

    /**
     * Sets the opacity of the marker.
     *
     * @param opacity Double.
     */
    void setOpacity(Double opacity);

    /**
     * Sets the position of the marker.
     *
     * @param position Position.
     */
    void setPosition(Position position);

    /**
     * Removes the marker.
     *
     */
    void remove();

    /**
     * Sets the symbol of the marker.
     *
     * @param symbol Symbol.
     */
    void setSymbol(Marker.Symbol symbol);

    /**
     * Sets the visible flag of the marker.
     *
     * @param visible Boolean.
     */
    void setVisible(Boolean visible);

    /**
     * Sets the zIndex of the marker.
     *
     *  @param zIndex Integer.
     */
    void setZIndex(Integer zIndex);

    /**
     * Marker options.
     */
    class Options {

        /**
         * Only manageView has a default; every other option stays null until set, and manageView
         * has no getter or setter here.
         */
        private Icon icon;
        private Position position;
        private Boolean clickable;
        private Boolean draggable;
        private Symbol symbol;
        private Double opacity;
        private Boolean visible;
        private Integer zIndex;
        private Boolean manageView = true;

        /**
         * Gets the icon.
         *
         * @return Icon.
         */
        public Icon getIcon() {
            return icon;
        }

        /**
         * Gets the position.
         *
         * @return Position.
         */
        public Position getPosition() {
            return position;
        }

        /**
         * Gets the symbol.
         *
         * @return Symbol.
         */
        public Symbol getSymbol( ) {
            return symbol;
        }

        /**
         * Gets the clickable flag.
         *
         * @return Boolean.
         */
        public Boolean getClickable( ) {
            return clickable;
        }

        /**
         * Gets the draggable flag.
         *
         * @return Boolean.
         */
        public Boolean getDraggable( ) {
            return draggable;
        }

        /**
         * Gets the opacity.
         *
         * @return Double.
         */
        public Double getOpacity( ) {
            return opacity;
        }

        /**
         * Gets the visible flag.
         *
         * @return Boolean.
         */
        public Boolean getVisible( ) {
            return visible;
        }

        /**
         * Gets the zIndex.
         *
         * @return Integer.
         */
        public Integer getZIndex( ) {
            return zIndex;
        }

        /**
         * Sets the icon.
         *
         * @param icon Icon.
         * @return Options.
         */
        public Options icon(Icon icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Sets the icon to the supplied URL.
         *
         * @param url Icon.
         * @return Options.
         */
        public Options icon(String url) {
            // Replaces any icon set earlier with a fresh Icon that carries only the URL.
            this.icon = new Marker.Icon( ).url(url);
            return this;
        }

        /**
         * Sets the position.
         *
         * @param position Position.
         */
        public Options position(Position position) {
            this.position = position;
            return this;
        }

        /**
         * Sets the symbol.
         *
         * @param symbol Symbol.
         * @return Options.
         */
        public Options symbol(Symbol symbol) {
            this.symbol = symbol;
            return this;
        }

        /**
         * Sets the clickable flag.
         *
         * @param clickable Boolean.
         * @return Options.
         */
        public Options clickable(Boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        /**
         * Sets the draggable flag.
         *
         * @param draggable Boolean.
         * @return Options.
         */
        public Options draggable(Boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /**
         * Sets the opacity.
         *
         * @param opacity Double.
         * @return Options.
         */
        public Options opacity(Double opacity) {
            this.opacity = opacity;
            return this;
        }

        /**
         * Sets the visible flag.
         *
         * @param visible Boolean.
         * @return Options.
         */
        public Options visible(Boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Sets the zIndex.
         *
         * @param zIndex Integer.
         * @return Options.
         */
        public Options zIndex(Integer zIndex) {
            this.zIndex = zIndex;
            return this;
        }
    }
}
