package com.obvefen.transaction.api.data;

import java.util.Map;

/**
 * One change of the user's points: what caused it and how many points it added or took.
 */
public interface Transaction {

    String getID();

    String getType();

    String getDescription();

    int getPoints();

    int getBalance();

    String getCreatedTime();

    Map<String, Object> getExtras();
}
