/*
 * Parses chat card JSON with CustomAttachParser, which reads the top-level "type" to pick the
 * attachment class and "data" for its fields. Type 1 yields TransferAttachment and type 2 yields
 * SendQualificationAttachment. Type 7 yields RouterAttachment only when a commonType is present. A
 * missing type, or text that isn't JSON, returns null rather than throwing.
 */
package com.melvezo.maojiuhui.im.session.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The cards the chat shows come from the attachment JSON through the app's parser. */
public class CustomAttachParserTest {
    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void transferCardSurvivesTheWire() {
        TransferAttachment card = (TransferAttachment) parser.parse(
                "{\"type\":1,\"data\":{\"url\":\"/product/transfer/detail/9\",\"title\":\"飞天\",\"price\":\"1499\",\"count\":\"2\",\"unitName\":\"瓶\"}}");
        // Parsing the card's own toJson(true) output must give back the same fields.
        TransferAttachment again = (TransferAttachment) parser.parse(card.toJson(true));
        assertEquals("1499", again.price);
        assertEquals("2", again.count);
        assertEquals("/product/transfer/detail/9", again.url);
    }

    @Test
    public void purchaseRightCardKeepsItsCodes() {
        SendQualificationAttachment card = (SendQualificationAttachment) parser.parse(
                "{\"type\":2,\"data\":{\"giveCode\":\"G1\",\"jjsCode\":\"J1\",\"price\":99.5,\"count\":\"3\"}}");
        assertEquals("G1", card.giveCode);
        // A numeric JSON price is kept as a number, compared with zero tolerance.
        assertEquals(99.5, card.price, 0);
        assertEquals(2, card.getType());
    }

    @Test
    public void otherTypesNeedTheRouterCommonType() {
        assertTrue(parser.parse("{\"type\":7,\"commonType\":1,\"data\":{\"url\":\"/wiki\"}}") instanceof RouterAttachment);
        assertNull(parser.parse("{\"type\":7,\"data\":{\"url\":\"/wiki\"}}"));
        assertNull(parser.parse("{\"data\":{}}"));
        assertNull(parser.parse("not json"));
    }
}
