/*
 * Holds a postal address in final fields, filled either from a Builder or by removing known keys
 * from a map. Each Builder setter stores one value and returns the builder for chaining. build
 * copies the values present at that moment into a new CoreAddress, so later setter calls do not
 * change addresses already built. make removes the seven address keys from the caller's map and
 * returns null for a null map.
 */
package com.obvefen.reward.core.data.order;

import com.obvefen.reward.api.data.order.Address;

import java.util.Map;

public class CoreAddress implements Address {

    /**
     * Builds an address from individual fields.
     */
    public static class Builder implements Address.Builder {
        /**
         * Builder fields that are never set stay null, and the built address carries null for
         * them; build can be called repeatedly, and each call gives a separate address.
         */
        private String _addressee;
        private String _street1;
        private String _street2;
        private String _city;
        private String _state;
        private String _country;
        private String _zip;

        @Override
        public Address.Builder addressee(final String addressee) {
            _addressee = addressee;
            return this;
        }

        @Override
        public Address build() {
            return new CoreAddress(this);
        }

        @Override
        public Address.Builder city(final String city) {
            _city = city;
            return this;
        }

        @Override
        public Address.Builder country(final String country) {
            _country = country;
            return this;
        }

        /**
         * The value set here becomes postal_code in the built address.
         */
        @Override
        public Address.Builder postal_code(final String zip) {
            _zip = zip;
            return this;
        }

        @Override
        public Address.Builder state_province(final String state) {
            _state = state;
            return this;
        }

        @Override
        public Address.Builder street1(final String street1) {
            _street1 = street1;
            return this;
        }

        @Override
        public Address.Builder street2(final String street2) {
            _street2 = street2;
            return this;
        }
    }

    /* Members */

    private final String addressee;
    private final String street1;
    private final String street2;
    private final String city;
    private final String state_province;
    private final String country;
    private final String postal_code;

    /* Lifecycle */
    CoreAddress(final Builder builder) {
        addressee = builder._addressee;
        street1 = builder._street1;
        street2 = builder._street2;
        city = builder._city;
        state_province = builder._state;
        country = builder._country;
        postal_code = builder._zip;
    }

    public static Address make(final Map data) {

        return (data != null) ? new CoreAddress(data) : null;
    }

    @SuppressWarnings("unchecked")
    private CoreAddress(final Map data) {

        // Slurp out expected members
        addressee = (String) data.remove("addressee");
        street1 = (String) data.remove("street1");
        street2 = (String) data.remove("street2");
        city = (String) data.remove("city");
        state_province = (String) data.remove("state_province");
        country = (String) data.remove("country");
        // Any other keys remain in the caller's map untouched; unlike the order and offer parsers,
        // no extras are kept for an address.
        postal_code = (String) data.remove("postal_code");
    }
}
