package com.obvefen.core.api.common.data.behavior;

import java.util.List;

/**
 * A behaviour achieved by distinct occurrences.
 */
public interface UniqueBehavior extends ProgressBehavior {

    List<String> getCompletedUniques();

    Object getData();
}
