/*
 * Holds one saved search filter, the value that FilterDatabase reads from and writes to its table.
 * equals and hashCode cover all ten fields, and toString prints each of them.
 */
package app.filter;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSettings {

    /**
     * Row id in filter_settings. FilterDatabase returns -1 when nothing matches, and saveFilter
     * writes this value as the primary key.
     */
    public final int rowId;
    public final String title;
    public final String description;
    public final String buyingFormat;
    public final String condition;
    public final String sortBy;
    public final String showOnly;
    /**
     * urlString, region and extra are the only mutable fields; buildSearchUrl overwrites
     * urlString.
     */
    public String urlString;
    public String region;
    public String extra;

    /**
     * Only title, description, condition, sortby and region are checked, and each throws if null.
     * buyingformat, showonly, url and extra may be null here, though saveFilter later binds them
     * as strings.
     */
    public FilterSettings(int id, String title, String description, String buyingformat, String condition, String sortby, String showonly, String url, String region, String extra) {

        Intrinsics.checkParameterIsNotNull(title, "title");

        Intrinsics.checkParameterIsNotNull(description, "description");

        Intrinsics.checkParameterIsNotNull(condition, "condition");

        Intrinsics.checkParameterIsNotNull(sortby, "sortby");

        Intrinsics.checkParameterIsNotNull(region, "region");

        this.rowId = id;
        this.title = title;
        this.description = description;
        this.buyingFormat = buyingformat;
        this.condition = condition;
        this.sortBy = sortby;
        this.showOnly = showonly;
        this.urlString = url;
        this.region = region;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // True only when the other object is a FilterSettings with the same id and all nine
            // string fields equal; areEqual makes the string comparisons null-safe.
            if ((other instanceof FilterSettings) && this.rowId == ((FilterSettings) other).rowId && Intrinsics.areEqual(this.title, ((FilterSettings) other).title) && Intrinsics.areEqual(this.description, ((FilterSettings) other).description) && Intrinsics.areEqual(this.buyingFormat, ((FilterSettings) other).buyingFormat) && Intrinsics.areEqual(this.condition, ((FilterSettings) other).condition) && Intrinsics.areEqual(this.sortBy, ((FilterSettings) other).sortBy) && Intrinsics.areEqual(this.showOnly, ((FilterSettings) other).showOnly) && Intrinsics.areEqual(this.urlString, ((FilterSettings) other).urlString) && Intrinsics.areEqual(this.region, ((FilterSettings) other).region) && Intrinsics.areEqual(this.extra, ((FilterSettings) other).extra) ) {
                return true;
            } else {
                return false;
                }
            }
        }

    @Override
    public int hashCode() {
        // Starts from rowId and folds in each field with a multiplier of 31, counting null as 0.
        // It uses the same fields equals compares, so equal objects hash alike. Since urlString,
        // region and extra can change, changing them changes the hash of an object already held in
        // a hash set or map.
        int result = this.rowId;
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        result = result * 31 + (this.buyingFormat != null ? this.buyingFormat.hashCode() : 0);
        result = result * 31 + (this.condition != null ? this.condition.hashCode() : 0);
        result = result * 31 + (this.sortBy != null ? this.sortBy.hashCode() : 0);
        result = result * 31 + (this.showOnly != null ? this.showOnly.hashCode() : 0);
        result = result * 31 + (this.urlString != null ? this.urlString.hashCode() : 0);
        result = result * 31 + (this.region != null ? this.region.hashCode() : 0);
        result = result * 31 + (this.extra != null ? this.extra.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels use lowercase column-style names rather than the field names.
        return "FilterSettings(id=" + this.rowId + ", title=" + this.title + ", description=" + this.description + ", buyingformat=" + this.buyingFormat + ", condition=" + this.condition + ", sortby=" + this.sortBy + ", showonly=" + this.showOnly + ", urlString=" + this.urlString + ", region=" + this.region + ", extra=" + this.extra + ")";
    }
}
