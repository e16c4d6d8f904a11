/*
 * Keeps the checkouts in memory, keyed by global id in creation order, and changes the shared
 * JsonObjects in place. The mutate method sends each call to a setter, and then price recomputes
 * every derived field. The complete method turns a fully priced checkout into an order, which is
 * also put into shop.nodes and the customer's orders. Fields whose names begin with two
 * underscores hold internal state: the discount, the customer and the gift cards.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.GraphQl.Field;
import stubserver.StorefrontRoutes.QueryError;
import stubserver.StorefrontRoutes.Request;

/**
 * The checkouts of the Storefront replacement (StorefrontShop): checkout create, line items
 * replace, discount code apply and remove, gift cards append and remove, shipping address,
 * shipping line, email, attributes, customer associate and complete with a credit card. After
 * every change the checkout's prices are computed again: line items, discount allocations,
 * subtotal, shipping rates for the address's country (free above a rate's threshold), tax (included
 * in the prices or added), gift cards and the payment due. The customers' orders of the data are
 * priced the same way; a completed checkout becomes an order of its customer and lowers the stock.
 */
final class StorefrontCheckouts {
    private final StorefrontShop shop;
    private final Map<String, JsonObject> checkouts = new LinkedHashMap<>();
    private int nextOrderNumber = 1100;

    StorefrontCheckouts(StorefrontShop shop) {
        this.shop = shop;
    }

    JsonObject byId(String globalId) {
        return checkouts.get(globalId);
    }

    /** The checkout whose id carries this token (the number the checkout's REST address uses), or null. */
    JsonObject byToken(String token) {
        for (JsonObject checkout : checkouts.values()) {
            if (checkout.get("id").getAsString().startsWith(StorefrontShop.gid("Checkout", token) + "?")) {
                return checkout;
            }
        }
        return null;
    }

    /** The token of the checkout: the part of its webUrl (and its id) after /checkouts/, without the key. */
    static String token(JsonObject checkout) {
        return StorefrontShop.text(checkout, "webUrl").replaceAll("/checkouts/|\\?.*", "");
    }

    /** The customer's newest checkout that is not completed, or null. */
    JsonElement lastIncomplete(JsonObject customer) {
        JsonElement last = JsonNull.INSTANCE;
        for (JsonObject checkout : checkouts.values()) {
            if (checkout.get("__customer") == customer && checkout.get("completedAt").isJsonNull()) {
                last = checkout;
            }
        }
        return last;
    }

    private static BigDecimal dec(JsonElement value) {
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : new BigDecimal(value.getAsString());
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private JsonObject discountByCode(String code) {
        for (JsonElement element : shop.discountCodes) {
            if (StorefrontShop.text(element.getAsJsonObject(), "code").equalsIgnoreCase(code == null ? "" : code.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- prices

    /**
     * Computes the checkout's prices from its line items, discount code, shipping address and line,
     * and gift cards, and writes them into its fields.
     */
    void price(JsonObject checkout) {
        JsonArray lines = checkout.getAsJsonArray("lineItems");
        BigDecimal itemsTotal = BigDecimal.ZERO;
        boolean requiresShipping = false;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject variant = line.getAsJsonObject("variant");
            BigDecimal lineTotal = dec(variant.get("price")).multiply(BigDecimal.valueOf(line.get("quantity").getAsInt()));
            line.addProperty("originalTotalPrice", StorefrontShop.amount(lineTotal));
            line.add("unitPrice", variant.get("price"));
            itemsTotal = itemsTotal.add(lineTotal);
            requiresShipping |= variant.get("requiresShipping").getAsBoolean();
        }
        JsonObject discount = checkout.get("__discount").isJsonNull() ? null : checkout.getAsJsonObject("__discount");
        JsonArray applications = new JsonArray();
        BigDecimal lineDiscount = BigDecimal.ZERO;
        boolean freeShipping = false;
        JsonObject application = null;
        if (discount != null) {
            boolean applicable = lines.size() > 0 && itemsTotal.compareTo(dec(discount.get("minimumSubtotal"))) >= 0;
            application = StorefrontShop.typed("DiscountCodeApplication");
            application.add("code", discount.get("code"));
            application.addProperty("applicable", applicable);
            application.addProperty("allocationMethod", "ACROSS");
            application.addProperty("targetSelection", "ALL");
            boolean shipping = discount.has("freeShipping");
            application.addProperty("targetType", shipping ? "SHIPPING_LINE" : "LINE_ITEM");
            JsonObject value;
            if (discount.has("amount")) {
                value = shop.money(discount.get("amount").getAsString());
                if (applicable) {
                    lineDiscount = dec(discount.get("amount")).min(itemsTotal);
                }
            } else {
                value = StorefrontShop.typed("PricingPercentageValue");
                BigDecimal percentage = shipping ? BigDecimal.valueOf(100) : dec(discount.get("percentage"));
                value.addProperty("percentage", percentage.doubleValue());
                if (applicable && !shipping) {
                    lineDiscount = itemsTotal.multiply(percentage).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                }
            }
            freeShipping = applicable && shipping;
            application.add("value", value);
            applications.add(application);
        }
        checkout.add("discountApplications", applications);
        // the line discount is spread over the lines by their share; the last line takes the rest
        BigDecimal left = lineDiscount;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            BigDecimal lineTotal = dec(line.get("originalTotalPrice"));
            BigDecimal share = i == lines.size() - 1 ? left : itemsTotal.signum() == 0 ? BigDecimal.ZERO
                    : lineDiscount.multiply(lineTotal).divide(itemsTotal, 2, RoundingMode.DOWN);
            left = left.subtract(share);
            JsonArray allocations = new JsonArray();
            if (share.signum() > 0) {
                allocations.add(allocation(share, application));
            }
            line.add("discountAllocations", allocations);
            line.addProperty("discountedTotalPrice", StorefrontShop.amount(lineTotal.subtract(share)));
        }
        BigDecimal subtotal = itemsTotal.subtract(lineDiscount);

        JsonObject address = checkout.get("shippingAddress").isJsonNull() ? null : checkout.getAsJsonObject("shippingAddress");
        JsonArray rates = new JsonArray();
        if (requiresShipping && address != null) {
            String country = StorefrontShop.text(address, "countryCodeV2");
            for (JsonElement element : shop.shippingRates) {
                JsonObject data = element.getAsJsonObject();
                if (data.getAsJsonArray("countries").contains(new JsonPrimitive(country))) {
                    JsonObject rate = StorefrontShop.typed("ShippingRate");
                    rate.add("handle", data.get("handle"));
                    rate.add("title", data.get("title"));
                    boolean free = data.has("freeFrom") && subtotal.compareTo(dec(data.get("freeFrom"))) >= 0;
                    rate.addProperty("price", free ? "0.00" : data.get("price").getAsString());
                    rates.add(rate);
                }
            }
        }
        JsonObject availableRates = StorefrontShop.typed("AvailableShippingRates");
        availableRates.addProperty("ready", true);
        availableRates.add("shippingRates", requiresShipping && address != null ? rates : JsonNull.INSTANCE);
        checkout.add("availableShippingRates", availableRates);
        JsonObject shippingLine = null;
        if (!checkout.get("shippingLine").isJsonNull()) {
            String handle = StorefrontShop.text(checkout.getAsJsonObject("shippingLine"), "handle");
            for (JsonElement rate : rates) {
                if (StorefrontShop.text(rate.getAsJsonObject(), "handle").equals(handle)) {
                    shippingLine = rate.getAsJsonObject();
                }
            }
        }
        checkout.add("shippingLine", shippingLine == null ? JsonNull.INSTANCE : shippingLine);
        BigDecimal shipping = shippingLine == null ? BigDecimal.ZERO : dec(shippingLine.get("price"));
        JsonArray shippingAllocations = new JsonArray();
        if (freeShipping && shipping.signum() > 0) {
            shippingAllocations.add(allocation(shipping, application));
            shipping = BigDecimal.ZERO;
        }
        checkout.add("shippingDiscountAllocations", shippingAllocations);

        BigDecimal total;
        BigDecimal tax;
        BigDecimal taxable = subtotal.add(shipping);
        if (checkout.get("taxExempt").getAsBoolean()) {
            tax = BigDecimal.ZERO;
            total = taxable;
        } else if (shop.taxesIncluded) {
            // One flat shop.taxRate applies to every address in this stub, while the real
            // Storefront platform works out tax from the destination.
            tax = taxable.multiply(shop.taxRate).divide(BigDecimal.ONE.add(shop.taxRate), 2, RoundingMode.HALF_UP);
            total = taxable;
        } else {
            tax = taxable.multiply(shop.taxRate).setScale(2, RoundingMode.HALF_UP);
            total = taxable.add(tax);
        }
        BigDecimal due = total;
        JsonArray applied = new JsonArray();
        for (JsonElement element : checkout.getAsJsonArray("__giftCards")) {
            JsonObject card = element.getAsJsonObject();
            BigDecimal balance = dec(card.get("balance"));
            BigDecimal used = balance.min(due);
            due = due.subtract(used);
            String code = card.get("code").getAsString();
            JsonObject appliedCard = StorefrontShop.typed("AppliedGiftCard");
            appliedCard.addProperty("id", StorefrontShop.gid("AppliedGiftCard", card.get("id").getAsString()));
            appliedCard.addProperty("amountUsed", StorefrontShop.amount(used));
            appliedCard.addProperty("presentmentAmountUsed", StorefrontShop.amount(used));
            appliedCard.addProperty("balance", StorefrontShop.amount(balance.subtract(used)));
            appliedCard.addProperty("lastCharacters", code.substring(Math.max(0, code.length() - 4)));
            applied.add(appliedCard);
        }
        checkout.add("appliedGiftCards", applied);
        checkout.addProperty("lineItemsSubtotalPrice", StorefrontShop.amount(itemsTotal));
        checkout.addProperty("subtotalPrice", StorefrontShop.amount(subtotal));
        checkout.addProperty("totalTax", StorefrontShop.amount(tax));
        checkout.addProperty("totalPrice", StorefrontShop.amount(total));
        checkout.addProperty("paymentDue", StorefrontShop.amount(due));
        checkout.addProperty("__shippingPrice", StorefrontShop.amount(shipping));
        checkout.addProperty("requiresShipping", requiresShipping);
        checkout.addProperty("updatedAt", now());
    }

    private JsonObject allocation(BigDecimal amount, JsonObject application) {
        JsonObject allocation = StorefrontShop.typed("DiscountAllocation");
        allocation.add("allocatedAmount", shop.money(StorefrontShop.amount(amount)));
        allocation.add("discountApplication", application);
        return allocation;
    }

    // ---------------------------------------------------------------- checkouts

    private JsonObject newCheckout(String country) {
        JsonObject checkout = StorefrontShop.typed("Checkout");
        String token = UUID.randomUUID().toString().replace("-", "");
        String key = "?key=" + UUID.randomUUID().toString().replace("-", "");
        checkout.addProperty("id", StorefrontShop.gid("Checkout", token) + key);
        checkout.addProperty("webUrl", "/checkouts/" + token + key);
        checkout.addProperty("createdAt", now());
        checkout.addProperty("ready", true);
        checkout.addProperty("currencyCode", shop.currency);
        checkout.addProperty("taxesIncluded", shop.taxesIncluded);
        checkout.addProperty("taxExempt", false);
        JsonObject buyer = StorefrontShop.typed("CheckoutBuyerIdentity");
        buyer.addProperty("countryCode", country);
        checkout.add("buyerIdentity", buyer);
        for (String empty : new String[]{"email", "note", "shippingAddress", "shippingLine", "completedAt", "order",
                "orderStatusUrl", "__discount", "__customer"}) {
            checkout.add(empty, JsonNull.INSTANCE);
        }
        checkout.add("customAttributes", new JsonArray());
        checkout.add("lineItems", new JsonArray());
        checkout.add("__giftCards", new JsonArray());
        return checkout;
    }

    /** Runs a checkout mutation; null when there is no such mutation. */
    JsonObject mutate(Request request, Field field) {
        JsonObject payload = new JsonObject();
        List<JsonObject> errors = new ArrayList<>();
        JsonObject checkout;
        if (field.name().equals("checkoutCreate")) {
            Map<?, ?> input = StorefrontShop.input(field, "input");
            Object buyer = input.get("buyerIdentity");
            Object country = buyer instanceof Map ? ((Map<?, ?>) buyer).get("countryCode") : null;
            checkout = newCheckout(country != null ? country.toString() : request.country != null ? request.country
                    : shop.settings.getAsJsonObject("paymentSettings").get("countryCode").getAsString());
            if (input.get("lineItems") instanceof List<?> items) {
                replaceLines(checkout, items, errors);
            }
            if (input.get("email") != null) {
                setEmail(checkout, input.get("email").toString(), errors);
            }
            if (input.get("shippingAddress") instanceof Map<?, ?> address) {
                setAddress(checkout, address, Boolean.TRUE.equals(input.get("allowPartialAddresses")), errors);
            }
            setAttributes(checkout, input);
            if (errors.isEmpty()) {
                checkouts.put(checkout.get("id").getAsString(), checkout);
            }
            price(checkout);
            payload.add("checkout", errors.isEmpty() ? checkout : JsonNull.INSTANCE);
            return StorefrontShop.withErrors(payload, "checkoutUserErrors", errors);
        }
        String id = StorefrontShop.string(field, "checkoutId");
        checkout = id == null ? null : checkouts.get(StorefrontShop.globalId(id));
        if (checkout == null) {
            if (!field.name().matches("checkout(LineItemsReplace|DiscountCodeApplyV2|DiscountCodeRemove|GiftCardsAppend"
                    + "|GiftCardRemoveV2|ShippingAddressUpdateV2|ShippingLineUpdate|EmailUpdateV2|AttributesUpdateV2"
                    + "|CustomerAssociateV2|CompleteWithCreditCardV2)")) {
                return null;
            }
            errors.add(StorefrontShop.userError("CheckoutUserError", "INVALID", "Checkout does not exist", "checkoutId"));
            payload.add("checkout", JsonNull.INSTANCE);
            return StorefrontShop.withErrors(payload, "checkoutUserErrors", errors);
        }
        if (!checkout.get("completedAt").isJsonNull()) {
            errors.add(StorefrontShop.userError("CheckoutUserError", "ALREADY_COMPLETED", "Checkout is already completed.",
                    "checkoutId"));
            payload.add("checkout", checkout);
            return StorefrontShop.withErrors(payload, "checkoutUserErrors", errors);
        }
        switch (field.name()) {
            case "checkoutLineItemsReplace": {
                Object items = field.arg("lineItems");
                replaceLines(checkout, items instanceof List ? (List<?>) items : List.of(), errors);
                break;
            }
            case "checkoutDiscountCodeApplyV2": {
                String code = StorefrontShop.string(field, "discountCode");
                JsonObject discount = discountByCode(code);
                if (discount == null || discount.has("expired")) {
                    errors.add(StorefrontShop.userError("CheckoutUserError", "DISCOUNT_NOT_FOUND",
                            "Unable to find a valid discount matching the code entered", "discountCode"));
                } else if (checkout.getAsJsonArray("lineItems").size() == 0) {
                    errors.add(StorefrontShop.userError("CheckoutUserError", "DISCOUNT_CODE_APPLICATION_FAILED",
                            "Add items to your cart before applying a discount code", "discountCode"));
                } else {
                    checkout.add("__discount", discount);
                    price(checkout);
                    JsonObject application = checkout.getAsJsonArray("discountApplications").get(0).getAsJsonObject();
                    if (!application.get("applicable").getAsBoolean()) {
                        errors.add(StorefrontShop.userError("CheckoutUserError", "DISCOUNT_CODE_APPLICATION_FAILED",
                                "Spend " + discount.get("minimumSubtotal").getAsString() + " " + shop.currency
                                        + " or more to use the code " + discount.get("code").getAsString(), "discountCode"));
                        checkout.add("__discount", JsonNull.INSTANCE);
                    }
                }
                break;
            }
            case "checkoutDiscountCodeRemove":
                checkout.add("__discount", JsonNull.INSTANCE);
                break;
            case "checkoutGiftCardsAppend": {
                Object codes = field.arg("giftCardCodes");
                JsonArray cards = checkout.getAsJsonArray("__giftCards");
                int index = 0;
                for (Object code : codes instanceof List ? (List<?>) codes : List.of()) {
                    JsonObject card = giftCard(String.valueOf(code));
                    if (card == null || dec(card.get("balance")).signum() <= 0) {
                        errors.add(StorefrontShop.userError("CheckoutUserError", card == null ? "GIFT_CARD_NOT_FOUND"
                                : "GIFT_CARD_DEPLETED", card == null ? "Gift card code is invalid" : "Gift card has no balance",
                                "giftCardCodes", String.valueOf(index)));
                    } else if (StorefrontShop.holds(cards, card)) {
                        errors.add(StorefrontShop.userError("CheckoutUserError", "GIFT_CARD_ALREADY_APPLIED",
                                "Gift card has already been applied", "giftCardCodes", String.valueOf(index)));
                    } else {
                        cards.add(card);
                    }
                    index++;
                }
                break;
            }
            case "checkoutGiftCardRemoveV2": {
                String cardId = StorefrontShop.globalId(String.valueOf(StorefrontShop.string(field, "appliedGiftCardId")));
                JsonArray cards = checkout.getAsJsonArray("__giftCards");
                boolean removed = false;
                for (int i = cards.size() - 1; i >= 0; i--) {
                    if (StorefrontShop.gid("AppliedGiftCard", cards.get(i).getAsJsonObject().get("id").getAsString()).equals(cardId)) {
                        cards.remove(i);
                        removed = true;
                    }
                }
                if (!removed) {
                    errors.add(StorefrontShop.userError("CheckoutUserError", "GIFT_CARD_NOT_FOUND",
                            "Gift card is not applied to this checkout", "appliedGiftCardId"));
                }
                break;
            }
            case "checkoutShippingAddressUpdateV2": {
                Object address = field.arg("shippingAddress");
                setAddress(checkout, address instanceof Map ? (Map<?, ?>) address : Map.of(), false, errors);
                break;
            }
            case "checkoutShippingLineUpdate": {
                setShippingLine(checkout, StorefrontShop.string(field, "shippingRateHandle"), errors);
                break;
            }
            case "checkoutEmailUpdateV2":
                setEmail(checkout, StorefrontShop.string(field, "email"), errors);
                break;
            case "checkoutAttributesUpdateV2":
                setAttributes(checkout, StorefrontShop.input(field, "input"));
                break;
            case "checkoutCustomerAssociateV2": {
                JsonObject customer = shop.customerByToken(StorefrontShop.string(field, "customerAccessToken"));
                if (customer == null) {
                    errors.add(StorefrontShop.userError("CheckoutUserError", "INVALID", "Customer access token is invalid",
                            "customerAccessToken"));
                } else {
                    checkout.add("__customer", customer);
                    checkout.add("email", customer.get("email"));
                    payload.add("customer", customer);
                }
                break;
            }
            case "checkoutCompleteWithCreditCardV2":
                complete(checkout, StorefrontShop.input(field, "payment"), payload, errors);
                break;
            default:
                return null;
        }
        price(checkout);
        payload.add("checkout", checkout);
        return StorefrontShop.withErrors(payload, "checkoutUserErrors", errors);
    }

    private JsonObject giftCard(String code) {
        for (JsonElement element : shop.giftCards) {
            String own = element.getAsJsonObject().get("code").getAsString();
            if (own.replace("-", "").equalsIgnoreCase(code.replace("-", "").replace(" ", ""))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets the line items: unknown variants are refused, quantities beyond the stock lowered. */
    private void replaceLines(JsonObject checkout, List<?> items, List<JsonObject> errors) {
        JsonArray lines = new JsonArray();
        Map<JsonObject, JsonObject> byVariant = new IdentityHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            Map<?, ?> item = (Map<?, ?>) items.get(i);
            String variantId = StorefrontShop.str(item.get("variantId"));
            JsonObject variant = variantId == null ? null : shop.nodes.get(StorefrontShop.globalId(variantId));
            if (variant == null || !StorefrontShop.typeOf(variant).equals("ProductVariant")) {
                errors.add(StorefrontShop.userError("CheckoutUserError", "INVALID", "Variant is invalid",
                        "lineItems", String.valueOf(i), "variantId"));
                continue;
            }
            int quantity = item.get("quantity") instanceof Long q ? q.intValue() : 1;
            if (quantity <= 0) {
                continue;
            }
            JsonObject line = byVariant.get(variant);
            if (line == null) {
                line = StorefrontShop.typed("CheckoutLineItem");
                line.addProperty("id", StorefrontShop.gid("CheckoutLineItem", StorefrontShop.numericId(variant)) + "?checkout="
                        + token(checkout));
                line.add("title", variant.getAsJsonObject("product").get("title"));
                line.add("variant", variant);
                line.addProperty("quantity", 0);
                JsonArray attributes = new JsonArray();
                if (item.get("customAttributes") instanceof List<?> list) {
                    for (Object attribute : list) {
                        attributes.add(attribute((Map<?, ?>) attribute));
                    }
                }
                line.add("customAttributes", attributes);
                byVariant.put(variant, line);
                lines.add(line);
            }
            int wanted = line.get("quantity").getAsInt() + quantity;
            int stock = variant.get("quantityAvailable").getAsInt();
            if (wanted > stock) {
                errors.add(StorefrontShop.userError("CheckoutUserError", "NOT_ENOUGH_IN_STOCK",
                        stock <= 0 ? "Variant is sold out" : "Only " + stock + " items left in stock",
                        "lineItems", String.valueOf(i), "quantity"));
                wanted = Math.max(0, stock);
            }
            line.addProperty("quantity", wanted);
        }
        JsonArray kept = new JsonArray();
        for (JsonElement line : lines) {
            if (line.getAsJsonObject().get("quantity").getAsInt() > 0) {
                kept.add(line);
            }
        }
        checkout.add("lineItems", kept);
    }

    private static JsonObject attribute(Map<?, ?> input) {
        JsonObject attribute = StorefrontShop.typed("Attribute");
        attribute.addProperty("key", StorefrontShop.str(input.get("key")));
        attribute.addProperty("value", StorefrontShop.str(input.get("value")));
        return attribute;
    }

    private static void setAttributes(JsonObject checkout, Map<?, ?> input) {
        if (input.containsKey("note")) {
            checkout.addProperty("note", StorefrontShop.str(input.get("note")));
        }
        if (input.get("customAttributes") instanceof List<?> list) {
            JsonArray attributes = new JsonArray();
            for (Object attribute : list) {
                attributes.add(attribute((Map<?, ?>) attribute));
            }
            checkout.add("customAttributes", attributes);
        }
    }

    private static void setEmail(JsonObject checkout, String email, List<JsonObject> errors) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add(StorefrontShop.userError("CheckoutUserError", "INVALID", "Email is invalid", "email"));
        } else {
            checkout.addProperty("email", email.trim());
        }
    }

    /** Sets the shipping address when the shop ships to its country and (unless partial) it is complete. */
    private void setAddress(JsonObject checkout, Map<?, ?> input, boolean partial, List<JsonObject> errors) {
        JsonObject address = shop.address(StorefrontShop.jsonOf(input), null);
        String country = StorefrontShop.text(address, "countryCodeV2");
        int before = errors.size();
        if (!partial) {
            for (String required : new String[]{"lastName", "address1", "city", "zip", "country"}) {
                if (StorefrontShop.text(address, required).isBlank()) {
                    errors.add(StorefrontShop.userError("CheckoutUserError", "BLANK", required + " can't be blank",
                            "shippingAddress", required));
                }
            }
        }
        if (!country.isEmpty() && !shop.settings.getAsJsonArray("shipsToCountries").contains(new JsonPrimitive(country))
                || country.isEmpty() && !StorefrontShop.text(address, "country").isBlank()) {
            errors.add(StorefrontShop.userError("CheckoutUserError", "NOT_SUPPORTED",
                    "Country is not supported", "shippingAddress", "country"));
        }
        if (errors.size() == before) {
            checkout.add("shippingAddress", address);
        } else {
            shop.nodes.remove(StorefrontShop.text(address, "id"));
        }
    }

    /** Completes a checkout whose payment matches the amount due: it becomes an order. */
    private void complete(JsonObject checkout, Map<?, ?> input, JsonObject payload, List<JsonObject> errors) {
        price(checkout);
        BigDecimal due = dec(checkout.get("paymentDue"));
        JsonArray lines = checkout.getAsJsonArray("lineItems");
        if (lines.size() == 0) {
            errors.add(StorefrontShop.userError("CheckoutUserError", "EMPTY", "Checkout has no line items", "lineItems"));
        }
        if (checkout.get("email").isJsonNull()) {
            errors.add(StorefrontShop.userError("CheckoutUserError", "BLANK", "Email can't be blank", "email"));
        }
        if (checkout.get("requiresShipping").getAsBoolean() && checkout.get("shippingLine").isJsonNull()) {
            errors.add(StorefrontShop.userError("CheckoutUserError", "SHIPPING_RATE_EXPIRED",
                    "Choose a shipping rate first", "shippingLine"));
        }
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("quantity").getAsInt() > line.getAsJsonObject("variant").get("quantityAvailable").getAsInt()) {
                errors.add(StorefrontShop.userError("CheckoutUserError", "NOT_ENOUGH_IN_STOCK",
                        StorefrontShop.text(line, "title") + " is no longer in stock", "lineItems"));
            }
        }
        Map<?, ?> amount = input.get("paymentAmount") instanceof Map<?, ?> m ? m : Map.of();
        BigDecimal paid = new BigDecimal(amount.get("amount") == null ? "0" : String.valueOf(amount.get("amount")));
        if (paid.compareTo(due) != 0 || !shop.currency.equals(String.valueOf(amount.get("currencyCode")))) {
            errors.add(StorefrontShop.userError("CheckoutUserError", "TOTAL_PRICE_MISMATCH",
                    "The payment amount does not match the amount due (" + StorefrontShop.amount(due) + " " + shop.currency + ")",
                    "payment", "paymentAmount"));
        }
        // The payment is created ready and settled within this call, and the vaultId and billing
        // address are never read. The real Storefront API needs both for a card payment and
        // processes the payment asynchronously.
        JsonObject payment = StorefrontShop.typed("Payment");
        payment.addProperty("id", StorefrontShop.gid("Payment", shop.newId()));
        payment.addProperty("ready", true);
        payment.addProperty("test", Boolean.TRUE.equals(input.get("test")));
        payment.addProperty("amount", StorefrontShop.amount(paid));
        payment.addProperty("idempotencyKey", StorefrontShop.str(input.get("idempotencyKey")));
        payment.addProperty("errorMessage", errors.isEmpty() ? null : errors.get(0).get("message").getAsString());
        payment.addProperty("completedAt", errors.isEmpty() ? now() : null);
        payment.add("checkout", checkout);
        payload.add("payment", payment);
        shop.nodes.put(payment.get("id").getAsString(), payment);
        if (!errors.isEmpty()) {
            return;
        }
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject variant = line.getAsJsonObject("variant");
            variant.addProperty("quantityAvailable", variant.get("quantityAvailable").getAsInt() - line.get("quantity").getAsInt());
        }
        for (JsonElement element : checkout.getAsJsonArray("appliedGiftCards")) {
            JsonObject applied = element.getAsJsonObject();
            for (JsonElement card : checkout.getAsJsonArray("__giftCards")) {
                if (StorefrontShop.gid("AppliedGiftCard", card.getAsJsonObject().get("id").getAsString()).equals(applied.get("id").getAsString())) {
                    card.getAsJsonObject().add("balance", applied.get("balance"));
                }
            }
        }
        checkout.addProperty("completedAt", now());
        JsonObject customer = checkout.get("__customer").isJsonNull() ? null : checkout.getAsJsonObject("__customer");
        JsonObject order = order(checkout, customer, nextOrderNumber++, now());
        checkout.add("order", order);
        checkout.add("orderStatusUrl", order.get("statusUrl"));
    }

    // ---------------------------------------------------------------- orders

    /** An order of the data (customers.json), priced like a checkout. */
    void orderFromData(JsonObject customer, JsonObject data) {
        JsonObject checkout = newCheckout("DE");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("lineItems")) {
            JsonObject line = element.getAsJsonObject();
            items.add(Map.of("variantId", StorefrontShop.gid("ProductVariant", line.get("variant").getAsString()),
                    "quantity", line.get("quantity").getAsLong()));
        }
        List<JsonObject> errors = new ArrayList<>();
        replaceLines(checkout, items, errors);
        JsonObject address = shop.nodes.get(StorefrontShop.gid("MailingAddress", data.get("shippingAddress").getAsString()));
        checkout.add("shippingAddress", address);
        checkout.add("email", customer.get("email"));
        if (data.has("discountCode")) {
            checkout.add("__discount", discountByCode(data.get("discountCode").getAsString()));
        }
        price(checkout);
        JsonObject shippingLine = StorefrontShop.typed("ShippingRate");
        shippingLine.addProperty("handle", "order");
        shippingLine.add("price", data.get("shipping"));
        JsonElement rates = checkout.getAsJsonObject("availableShippingRates").get("shippingRates");
        for (JsonElement rate : rates.isJsonNull() ? new JsonArray() : rates.getAsJsonArray()) {
            if (rate.getAsJsonObject().get("price").getAsString().equals(data.get("shipping").getAsString())) {
                checkout.add("shippingLine", rate);
            }
        }
        price(checkout);
        JsonObject order = order(checkout, customer, data.get("orderNumber").getAsInt(), data.get("processedAt").getAsString());
        order.addProperty("id", StorefrontShop.gid("Order", data.get("id").getAsString()));
        shop.nodes.put(order.get("id").getAsString(), order);
        order.add("financialStatus", data.get("financialStatus"));
        order.add("fulfillmentStatus", data.get("fulfillmentStatus"));
        JsonArray fulfillments = new JsonArray();
        JsonArray orderLines = order.getAsJsonArray("lineItems");
        for (JsonElement element : data.getAsJsonArray("fulfillments")) {
            JsonObject f = element.getAsJsonObject();
            JsonObject fulfillment = StorefrontShop.typed("Fulfillment");
            fulfillment.add("trackingCompany", f.get("trackingCompany"));
            JsonArray tracking = new JsonArray();
            for (JsonElement info : f.getAsJsonArray("trackingInfo")) {
                JsonObject entry = info.getAsJsonObject().deepCopy();
                entry.addProperty("__typename", "FulfillmentTrackingInfo");
                tracking.add(entry);
            }
            fulfillment.add("trackingInfo", tracking);
            JsonArray fulfilled = new JsonArray();
            for (JsonElement index : f.getAsJsonArray("lineItems")) {
                JsonObject lineItem = orderLines.get(index.getAsInt()).getAsJsonObject();
                JsonObject fulfillmentLine = StorefrontShop.typed("FulfillmentLineItem");
                fulfillmentLine.add("lineItem", lineItem);
                fulfillmentLine.add("quantity", lineItem.get("quantity"));
                fulfilled.add(fulfillmentLine);
            }
            fulfillment.add("fulfillmentLineItems", fulfilled);
            fulfillments.add(fulfillment);
        }
        order.add("successfulFulfillments", fulfillments);
    }

    private JsonObject order(JsonObject checkout, JsonObject customer, int number, String processedAt) {
        JsonObject order = StorefrontShop.typed("Order");
        order.addProperty("id", StorefrontShop.gid("Order", shop.newId()));
        order.addProperty("orderNumber", number);
        order.addProperty("name", "#" + number);
        order.addProperty("processedAt", processedAt);
        order.addProperty("financialStatus", "PAID");
        order.addProperty("fulfillmentStatus", "UNFULFILLED");
        order.add("email", checkout.get("email"));
        order.add("phone", customer == null ? JsonNull.INSTANCE : customer.get("phone"));
        order.addProperty("currencyCode", shop.currency);
        order.add("canceledAt", JsonNull.INSTANCE);
        order.add("cancelReason", JsonNull.INSTANCE);
        order.add("shippingAddress", checkout.get("shippingAddress"));
        order.add("discountApplications", checkout.get("discountApplications"));
        order.add("shippingDiscountAllocations", checkout.get("shippingDiscountAllocations"));
        order.add("subtotalPrice", checkout.get("subtotalPrice"));
        order.add("currentSubtotalPrice", checkout.get("subtotalPrice"));
        order.add("totalPrice", checkout.get("totalPrice"));
        order.add("currentTotalPrice", checkout.get("totalPrice"));
        order.add("totalTax", checkout.get("totalTax"));
        order.add("currentTotalTax", checkout.get("totalTax"));
        order.add("totalShippingPrice", checkout.get("__shippingPrice"));
        order.add("originalTotalPrice", checkout.get("totalPrice"));
        order.addProperty("totalRefunded", "0.00");
        order.addProperty("customerLocale", "en");
        order.add("successfulFulfillments", new JsonArray());
        String token = token(checkout);
        order.addProperty("statusUrl", "/orders/" + token);
        order.addProperty("customerUrl", "/account/orders/" + token);
        JsonArray lines = new JsonArray();
        for (JsonElement element : checkout.getAsJsonArray("lineItems")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = StorefrontShop.typed("OrderLineItem");
            JsonObject variant = line.getAsJsonObject("variant");
            item.add("title", line.get("title"));
            item.add("variantTitle", variant.get("title"));
            item.add("quantity", line.get("quantity"));
            item.add("currentQuantity", line.get("quantity"));
            item.add("variant", variant);
            item.add("customAttributes", line.get("customAttributes"));
            item.add("originalTotalPrice", line.get("originalTotalPrice"));
            item.add("discountedTotalPrice", line.get("discountedTotalPrice"));
            item.add("discountAllocations", line.get("discountAllocations"));
            lines.add(item);
        }
        order.add("lineItems", lines);
        shop.nodes.put(order.get("id").getAsString(), order);
        if (customer != null) {
            customer.getAsJsonArray("orders").add(order);
        }
        return order;
    }

    private void setShippingLine(JsonObject checkout, String handle, List<JsonObject> errors) {
        price(checkout);
        JsonElement rates = checkout.getAsJsonObject("availableShippingRates").get("shippingRates");
        JsonObject chosen = null;
        for (JsonElement rate : rates.isJsonNull() ? new JsonArray() : rates.getAsJsonArray()) {
            if (StorefrontShop.text(rate.getAsJsonObject(), "handle").equals(handle)) {
                chosen = rate.getAsJsonObject();
            }
        }
        if (chosen == null) {
            errors.add(StorefrontShop.userError("CheckoutUserError", "INVALID",
                    "Shipping rate is not available for this checkout", "shippingRateHandle"));
        } else {
            checkout.add("shippingLine", chosen);
        }
    }

    // ---------------------------------------------------------------- web checkout

    /** A page of the web checkout: its status, the address it sends the browser on to (or null), its HTML. */
    record WebPage(int status, String location, String html) {
    }

    /**
     * The checkout's web pages under its webUrl. GET shows the lines, the amount due and a form for
     * the email, the shipping address and the shipping rate; a POST of that form pays the amount due
     * and completes the checkout (then on to .../thank_you), or shows the page again with the errors.
     * GET .../thank_you shows the order of a completed checkout.
     */
    WebPage web(String method, String path, Map<String, String> form) {
        // A single form page here replaces the hosted web checkout, which runs over several steps.
        String[] parts = path.substring("/checkouts/".length()).split("/");
        JsonObject checkout = byToken(parts[0]);
        if (checkout == null) {
            return new WebPage(404, null, "<p>Checkout does not exist</p>");
        }
        String thankYou = "/checkouts/" + parts[0] + "/thank_you";
        List<JsonObject> errors = new ArrayList<>();
        if ("POST".equals(method) && checkout.get("completedAt").isJsonNull()) {
            setEmail(checkout, form.get("email"), errors);
            setAddress(checkout, form, false, errors);
            setShippingLine(checkout, form.get("shippingRate"), errors);
            price(checkout);
            if (errors.isEmpty()) {
                Map<String, Object> due = Map.of("amount", StorefrontShop.amount(dec(checkout.get("paymentDue"))),
                        "currencyCode", shop.currency);
                complete(checkout, Map.of("paymentAmount", due), new JsonObject(), errors);
            }
        }
        if (!checkout.get("completedAt").isJsonNull()) {
            return parts.length > 1 && parts[1].equals("thank_you")
                    ? new WebPage(200, null, "<h1>Thank you</h1><p>Order " + StorefrontShop.text(checkout.getAsJsonObject("order"), "name") + "</p>")
                    : new WebPage(303, thankYou, "");
        }
        StringBuilder html = new StringBuilder("<form method=\"post\">");
        for (JsonObject error : errors) {
            html.append("<p class=\"error\">").append(StorefrontShop.text(error, "message")).append("</p>");
        }
        for (JsonElement line : checkout.getAsJsonArray("lineItems")) {
            html.append("<p>").append(line.getAsJsonObject().get("quantity")).append(" x ")
                    .append(StorefrontShop.text(line.getAsJsonObject(), "title")).append("</p>");
        }
        html.append("<p>Total ").append(StorefrontShop.amount(dec(checkout.get("paymentDue")))).append(' ').append(shop.currency).append("</p>");
        for (String field : new String[]{"email", "firstName", "lastName", "address1", "city", "zip", "country", "shippingRate"}) {
            html.append("<input name=\"").append(field).append("\">");
        }
        return new WebPage(errors.isEmpty() ? 200 : 422, null, html.append("<button>Pay now</button></form>").toString());
    }
}
