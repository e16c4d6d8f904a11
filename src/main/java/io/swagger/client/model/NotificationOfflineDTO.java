/*
 * Describes a notification the app schedules itself: a() extras, b() message, c() delay, d()
 * schedule, e() title and f() type, all read-only.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a local notification the app schedules itself.
 */
public class NotificationOfflineDTO {
    private Object extras;
    private String message;
    /**
     * An Integer with no unit stated here; it may be null.
     */
    private Integer delay;
    private ScheduleEnum schedule;
    private String title;
    private TypeEnum type;

    public Object a() {
        return extras;
    }

    public String b() {
        return message;
    }

    public Integer c() {
        return delay;
    }

    public ScheduleEnum d() {
        return schedule;
    }

    public String e() {
        return title;
    }

    public TypeEnum f() {
        return type;
    }

    public enum ScheduleEnum {
        ONCE, DAILY, WEEKLY;

        /**
         * Both enums return name() from getValue(), e.g. WEEKLY gives "WEEKLY".
         */
        public String getValue() {
            return name();
        }
    }

    public enum TypeEnum {
        TEXT, PRODUCT, CATEGORY, BASKET, WELCOME;

        public String getValue() {
            return name();
        }
    }
}
