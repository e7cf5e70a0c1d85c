package io.getpivot.demandware.api;

import io.getpivot.demandware.session.ApiDateConverter;

/**
 * Birth dates travel as plain days, in the same "yyyy-MM-dd" form as the Demandware birthday.
 */
public class BirthdayDateConverter extends ApiDateConverter {
}
