/*
 * Keeps a map from an outer string key to an inner map of string keys to EventBucket lists, with
 * fixed limit and flush interval values and the view module it was built with. Each EventRecord
 * takes its sequence from one static counter shared by all records and stamps its creation time.
 * Each bucket holds, besides its list, one record reachable through getRecord.
 */
package com.optimizely.tracking;

import com.optimizely.OptimizelyViewModule;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Holds buckets of event records, keyed by two string levels, together with
 * the limit and interval values used by the owning view module.
 */
public class EventBuffer {

    /**
     * Set once in the static block below: true when assertions are disabled for this class.
     */
    public static final boolean assertionsOff;
    private static int nextId = 0;
    public final Map<String, Map<String, EventBucket>> buckets = new HashMap<String, Map<String, EventBucket>>();

    /**
     * A place to put user event info.
     */
    public static final class EventRecord {
        public final int sequence;
        public long timestamp;
        public Object payload;
        public final String tag;
        public final String key;

        public EventRecord(final String key, final String tag, final Object payload) {
            this.key = key;
            this.tag = tag;
            this.payload = payload;
            // The shared counter starts at 0, so the first record gets 0, the next 1, and so on.
            this.sequence = nextId++;
            this.timestamp = System.currentTimeMillis();
        }
    }

    public static final class EventBucket extends LinkedList<EventRecord> {

        public static EventRecord getRecord(final EventBucket bucket) {
            return bucket.record;
        }

        private final EventRecord record;

        /**
         * The record is kept apart from the list and is not added to it, so a new bucket starts
         * empty.
         */
        public EventBucket(final EventRecord record) {
            this.record = record;
        }
    }

    static {
        assertionsOff = !EventBuffer.class.desiredAssertionStatus();
    }

    public final int limit = 2;
    public final long flushIntervalMs = 200L;

    public final OptimizelyViewModule module;

    public EventBuffer(final OptimizelyViewModule module) {
        this.module = module;
    }
}
