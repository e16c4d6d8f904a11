/*
 * Serves both as a media extractor factory and as a writer of address selections for a GraphQL
 * query that is built in a shared StringBuilder. The extractor methods ignore mode. j writes a
 * fixed default-address selection and a paged address list. a picks its field order by mode. The
 * prebuilt instances let callers reuse one writer per mode value.
 */
package app.dispatch2;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import extractors.ExtractorsFactory;
import extractors.ExtractorsHelper;
import parser.StreamExtractor;

import java.util.HashSet;
import java.util.Map;

public final class AddressQueryWriter implements ExtractorsFactory,
        com.shopify.buy3.b_2.r3_2, com.shopify.buy3.b_2.p5_2 {
    /**
     * Prebuilt instances; mode is read only by a, to choose a field order.
     */
    public static final AddressQueryWriter MODE_1 = new AddressQueryWriter(1);
    public static final AddressQueryWriter MODE_2 = new AddressQueryWriter(2);
    public static final AddressQueryWriter MODE_8 = new AddressQueryWriter(8);
    public final int mode;

    public AddressQueryWriter(int mode) { this.mode = mode; }

    /**
     * Hands this factory, the URI and the map to ExtractorsHelper and returns the array it builds.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsHelper.createExtractors(this, uri, map);
    }

    @Override
    public Extractor[] createDefaultExtractors() {
        // Each call returns a new one-element array holding a fresh StreamExtractor.
        return new Extractor[]{new StreamExtractor()};
    }

    @Override
    public void j(com.shopify.buy3.b_2.q3_2 subfield) {
        // The default address comes first as a braced selection, and every field name up to phone
        // lands inside the braces appended around it.
        subfield.b("defaultAddress");
        subfield.a.append('{');
        com.shopify.buy3.b_2.o5_2 writer = new com.shopify.buy3.b_2.o5_2(subfield.a);
        androidx.constraintlayout.core.state.k_2.a(writer, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.l_2.a(writer, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.l_2.a(writer, "zip", "firstName", "lastName", "name");
        writer.b("phone");
        subfield.a.append('}');
        subfield.b("addresses");
        // The addresses list follows, with an argument list and then an edges{node{...}} body that
        // repeats the default-address fields in the same order.
        StringBuilder query = subfield.a;
        HashSet<String> argNames = new HashSet<>();
        // first is fixed at 250 and argNames starts empty, so the duplicate check always passes
        // and the list is always opened with first and its value.
        Integer first = 250;
        // 1 while no argument has been written yet
        int isFirstArgument;
        if (first != null) {
            if (!argNames.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            androidx.constraintlayout.core.state.m_2.a(query, '(', "first", ':');
            subfield.a.append(first);
            isFirstArgument = 0;
        } else {
            isFirstArgument = 1;
        }
        // The closing parenthesis is written only when an argument was written; with no arguments,
        // no list is opened either.
        if (isFirstArgument == 0) {
            query.append(')');
        }
        subfield.a.append('{');
        StringBuilder body = subfield.a;
        body.append("edges");
        body.append('{');
        body.append("node");
        body.append('{');
        com.shopify.buy3.b_2.o5_2 nodeWriter = new com.shopify.buy3.b_2.o5_2(body);
        nodeWriter.d();
        nodeWriter.b("formattedArea");
        nodeWriter.b("company");
        nodeWriter.b("address1");
        nodeWriter.b("countryCodeV2");
        androidx.constraintlayout.core.state.l_2.a(nodeWriter, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.l_2.a(nodeWriter, "zip", "firstName", "lastName", "name");
        nodeWriter.b("phone");
        // Closes node and edges; the next brace closes the addresses body that was opened before
        // edges.
        body.append('}').append('}');
        subfield.a.append('}');
    }

    /**
     * Mode 5 moves zip to the very end, after phone. Any other mode writes zip before firstName
     * and ends with phone. The prebuilt instances (1, 2 and 8) all take the default branch.
     */
    public void a(com.shopify.buy3.b_2.o5_2 field) {
        switch (mode) {
            case 5:
                androidx.constraintlayout.core.state.k_2.a(field, "formattedArea", "company", "address1", "countryCodeV2");
                androidx.constraintlayout.core.state.l_2.a(field, "address2", "city", "province", "country");
                androidx.constraintlayout.core.state.l_2.a(field, "firstName", "lastName", "name", "phone");
                field.b("zip");
                break;
            default:
                androidx.constraintlayout.core.state.k_2.a(field, "formattedArea", "company", "address1", "countryCodeV2");
                androidx.constraintlayout.core.state.l_2.a(field, "address2", "city", "province", "country");
                androidx.constraintlayout.core.state.l_2.a(field, "zip", "firstName", "lastName", "name");
                field.b("phone");
        }
    }
}
