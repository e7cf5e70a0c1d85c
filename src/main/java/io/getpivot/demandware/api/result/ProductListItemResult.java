/*
 * Holds a list of ProductListItem objects with int count and total fields. The mapper in this
 * package fills and reads all three fields. Outside code can read only count and total, because
 * data has no getter and the constructor is protected.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ProductListItem;

import java.util.ArrayList;

@JsonObject
public class ProductListItemResult {
  @JsonField(name = "count")
  protected int count;

  @JsonField(name = "data")
  protected ArrayList<ProductListItem> data;

  @JsonField(name = "total")
  protected int total;

  protected ProductListItemResult() {}

  public int getCount() {
    return count;
  }

  public int getTotal() {
    return total;
  }
}
