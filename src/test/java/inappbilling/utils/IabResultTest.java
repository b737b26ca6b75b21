/*
 * Checks IabResult against the stub helper's response descriptions.
 */
package inappbilling.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IabResultTest {

    @Test
    public void onlyResponseZeroSucceeds() {
        assertTrue(new IabResult(0, null).isSuccess());
        assertTrue(new IabResult(1, null).isFailure());
        assertFalse(new IabResult(-1, null).isSuccess());
    }

    @Test
    public void messageCarriesTheResponseDescription() {
        // A blank message gives the description alone; otherwise the description is appended in
        // parentheses.
        assertEquals(IabHelper.getResponseDesc(7), new IabResult(7, " ").getMessage());
        assertEquals("Not paid (response: " + IabHelper.getResponseDesc(1) + ")", new IabResult(1, "Not paid").getMessage());
        assertEquals("IabResult: " + IabHelper.getResponseDesc(42), new IabResult(42, null).toString());
    }
}
