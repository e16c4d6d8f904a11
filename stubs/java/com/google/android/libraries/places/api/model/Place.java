// Stand-in for the Places SDK's Place: the details of a place that a lookup asked for.
package com.google.android.libraries.places.api.model;

public final class Place {
    public enum Field {
        /**
         * The SDK's Place.Field has many more values than these four.
         */
        ID, NAME, ADDRESS, ADDRESS_COMPONENTS
    }

    private final String id;
    private final String name;
    private final String address;
    private final AddressComponents addressComponents;

    public Place(String id, String name, String address, AddressComponents addressComponents) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
