/*
 * Holds one hit: an Order and a double relevance. Only the mapper in this package or a subclass
 * can fill it, because the constructor is protected and there are no setters.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Order;

@JsonObject
public class OrderSearchHit {
  @JsonField(name = "data")
  protected Order data;

  @JsonField(name = "relevance")
  protected double relevance;

  protected OrderSearchHit() {}

  public Order getData() {
    return data;
  }

  public double getRelevance() {
    return relevance;
  }
}
