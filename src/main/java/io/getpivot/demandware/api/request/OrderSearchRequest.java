/*
 * Holds the parameters of an order search as nullable fields that LoganSquare writes under the
 * snake_case JSON names in the annotations. A field left null is omitted from the JSON. Setters
 * return void, so they cannot be chained, and there are no getters: the mapper in this package
 * reads the protected fields directly.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.SortField;

import java.util.ArrayList;

@JsonObject
public class OrderSearchRequest {

    @JsonField(name = "count")
    protected Integer count;
    @JsonField(name = "query")
    protected String query;
    /**
     * The list fields are ArrayList because the mapper builds ArrayList instances when parsing and
     * the setters accept only that type.
     */
    @JsonField(name = "query_args")
    protected ArrayList<String> queryArgs;
    @JsonField(name = "search_fields")
    protected ArrayList<String> searchFields;
    @JsonField(name = "search_phrase")
    protected String searchPhrase;
    @JsonField(name = "select")
    protected String select;
    @JsonField(name = "sort_fields")
    protected ArrayList<SortField> sortFields;
    @JsonField(name = "start")
    protected Integer start;

    /**
     * Protected, so code outside this package gets an instance through the mapper or a subclass.
     */
    protected OrderSearchRequest() {
    }

    public void setCount(Integer count) { this.count = count; }

    public void setSearchFields(ArrayList<String> searchFields) { this.searchFields = searchFields; }

    public void setSelect(String select) { this.select = select; }

    public void setQuery(String query) { this.query = query; }

    public void setSearchPhrase(String searchPhrase) {
        this.searchPhrase = searchPhrase;
    }

    public void setSortFields(ArrayList<SortField> sortFields) {
        this.sortFields = sortFields;
    }

    public void setQueryArgs(ArrayList<String> queryArgs) { this.queryArgs = queryArgs; }

    public void setStart(Integer start) { this.start = start; }
}
