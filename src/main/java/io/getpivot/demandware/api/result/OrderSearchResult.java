/*
 * Holds the fields of one order search response: count, start and total as ints that are 0 when
 * absent, the list of hits, the query arguments, and the next, previous, query, select and sort
 * strings. Only the mapper in this package fills the fields, since the constructor is protected
 * and there are only getters. The list getters return the stored lists themselves, so changes made
 * through them alter this object.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class OrderSearchResult {
  @JsonField(name = "count")
  protected int count;

  @JsonField(name = "hits")
  protected ArrayList<OrderSearchHit> hits;

  @JsonField(name = "next")
  protected String next;

  @JsonField(name = "previous")
  protected String previous;

  @JsonField(name = "query")
  protected String query;

  @JsonField(name = "query_args")
  protected ArrayList<String> queryArgs;

  @JsonField(name = "select")
  protected String select;

  @JsonField(name = "sort_string")
  protected String sortString;

  @JsonField(name = "start")
  protected int start;

  @JsonField(name = "total")
  protected int total;

  protected OrderSearchResult() {}

  public int getCount() {
    return count;
  }

  public ArrayList<OrderSearchHit> getHits() {
    return hits;
  }

  public String getNext() {
    return next;
  }

  public String getPrevious() {
    return previous;
  }

  public String getQuery() {
    return query;
  }

  public ArrayList<String> getQueryArgs() {
    return queryArgs;
  }

  public String getSelect() {
    return select;
  }

  public String getSortString() {
    return sortString;
  }

  public int getStart() {
    return start;
  }

  public int getTotal() {
    return total;
  }
}
