package com.sollatro.udata.entity;

import java.util.ArrayList;

/**
 * The callback_config of the daq/init answer: which tracked events are passed on to the ad
 * channel (Ranger/GDT) as which channel event, under which filters, and for how many days after
 * the first open (window).
 */
public class RangerFilterEntity {
    private int window;
    private ArrayList<Strategies> strategies;

    public int getWindow() {
        return window;
    }

    public ArrayList<Strategies> getStrategies() {
        return strategies;
    }

    public static class Strategies {
        private int id;
        private ArrayList<Event> events;

        public int getId() {
            return id;
        }

        public ArrayList<Event> getEvents() {
            return events;
        }
    }

    public static class Event {
        private int id;
        private String track_event;
        private String action_name;
        private int channel_event;
        private int channel_event_function_type;
        private int frequency;
        private ArrayList<Filter> filter;
        private Amount_config amount_config;

        public int getId() {
            return id;
        }

        public String getTrack_event() {
            return track_event;
        }

        public String getAction_name() {
            return action_name;
        }

        public int getChannel_event() {
            return channel_event;
        }

        public int getChannel_event_function_type() {
            return channel_event_function_type;
        }

        public int getFrequency() {
            return frequency;
        }

        public ArrayList<Filter> getFilter() {
            return filter;
        }

        public Amount_config getAmount_config() {
            return amount_config;
        }
    }

    /** A condition on one event attribute: comparison_operator is eq, ne, gt, gte, lt or lte. */
    public static class Filter {
        private String attribute;
        private String comparison_operator;
        private String value;

        public String getAttribute() {
            return attribute;
        }

        public String getComparison_operator() {
            return comparison_operator;
        }

        public String getValue() {
            return value;
        }
    }

    /** The attribute holding a purchase amount, and the factor that turns it into cents. */
    public static class Amount_config {
        private String attribute;
        private boolean enable;
        private float coefficient;

        public String getAttribute() {
            return attribute;
        }

        public boolean isEnable() {
            return enable;
        }

        public float getCoefficient() {
            return coefficient;
        }
    }
}
