/*
 * Tests that parse JSON into the Demandware models with LoganSquare, serialize the result, parse
 * it again, and check that every field survived both directions. The customer JSON also carries an
 * unknown nested key that parsing must pass over, and a final test covers input that is not an
 * object and a null list.
 */
package io.getpivot.demandware.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

public class CustomerMappingTest {

    /**
     * The unknown key holds an object with an array inside, so parsing has to skip a whole nested
     * value. The birthday is a plain yyyy-MM-dd date string.
     */
    private static final String JSON = "{\"customer_id\":\"c1\",\"customer_no\":\"0001\",\"email\":\"ann@shop.test\","
            + "\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"gender\":2,\"enabled\":true,\"birthday\":\"1990-04-05\","
            + "\"unknown\":{\"nested\":[1,2]},"
            + "\"addresses\":[{\"address_id\":\"home\",\"city\":\"Springfield\",\"postal_code\":\"12345\",\"preferred\":true}]}";

    @Test
    public void customerKeepsItsFieldsThroughParseAndSerialize() throws Exception {
        // The parse, serialize, parse round trip fails if either the reader or the writer drops or
        // renames a field.
        Customer again = LoganSquare.parse(LoganSquare.serialize(LoganSquare.parse(JSON, Customer.class)), Customer.class);

        assertEquals("c1", again.getCustomerId());
        assertEquals("0001", again.getCustomerNo());
        assertEquals("ann@shop.test", again.getEmail());
        assertEquals("Ann", again.getFirstName());
        assertEquals("Lee", again.getLastName());
        assertEquals(2, again.getGender());
        // enabled is read from its field directly and compared as a Boolean.
        assertEquals(Boolean.TRUE, again.enabled);
        // The birthday is formatted back with the same pattern in Locale.US, so the check covers
        // only the calendar date, not any time of day.
        assertEquals("1990-04-05", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(again.getBirthday()));
        CustomerAddress address = again.getAddresses().get(0);
        assertEquals("home", address.getAddressId());
        assertEquals("Springfield", address.getCity());
        assertEquals("12345", address.getPostalCode());
        assertTrue(address.isPreferred());
    }

    @Test
    public void orderAddressGivesEachFieldUnderItsOwnNameThroughParseAndSerialize() throws Exception {
        // Every field holds a different value, so two fields swapped in the mapping would fail one
        // of the asserts below.
        String json = "{\"address1\":\"1 Main St\",\"city\":\"Springfield\",\"company_name\":\"Acme\",\"country_code\":\"US\","
                + "\"first_name\":\"Ann\",\"full_name\":\"Ann B. Lee\",\"last_name\":\"Lee\",\"phone\":\"555-0100\","
                + "\"postal_code\":\"12345\",\"state_code\":\"IL\",\"title\":\"Dr\"}";
        OrderAddress address = LoganSquare.parse(LoganSquare.serialize(LoganSquare.parse(json, OrderAddress.class)), OrderAddress.class);

        assertEquals("Ann", address.getFirstName());
        assertEquals("Lee", address.getLastName());
        assertEquals("Ann B. Lee", address.getFullName());
        assertEquals("1 Main St", address.getAddress1());
        assertEquals("Springfield", address.getCity());
        assertEquals("12345", address.getPostalCode());
        assertEquals("IL", address.getStateCode());
        assertEquals("US", address.getCountryCode());
        assertEquals("555-0100", address.getPhone());
        assertEquals("Acme", address.getCompanyName());
        assertEquals("Dr", address.getTitle());
    }

    @Test
    public void nonObjectJsonGivesNoCustomer() throws Exception {
        // A JSON array given where a Customer object is expected parses to null rather than
        // throwing; an explicit null for addresses leaves the list null.
        assertNull(LoganSquare.parse("[1]", Customer.class));
        assertNull(LoganSquare.parse("{\"addresses\":null}", Customer.class).getAddresses());
    }
}
