/*
 * EventBase is the Base collection of EventEpoch entries, each a numeric epoch date with a label.
 * It is loaded from a saved properties file when possible, and otherwise filled with a fixed
 * default list. Saving, looking up and holding entries are done by the Base superclass. This class
 * adds only the EventEpoch factory hook and the defaults.
 */
package solmetix.flAstro.control;

import solmetix.flUtil.base.Base;
import solmetix.flUtil.base.Baseable;

public final class EventBase
    extends Base {

    /** Creates an empty EventBase */
    public EventBase() {
        super();
    }

    public static EventBase createFromSavedOrDefault(String aFile) {
        EventBase basedata = new EventBase();
        // On failed initialisation the partly built instance is thrown away and the defaults are
        // used instead.
        if (basedata.initialiseFromProperties(aFile))
            return basedata;
        else
            return createDefaultEventBase();
    }

    /**
     * Each saved entry is rebuilt as an EventEpoch from the key prefix the loader passes in.
     */
    public Baseable createFromProperties(String aProperty) {
        return EventEpoch.createFromProperties(aProperty);
    }

    /** Static method to create an EventBase with default events */
    public static EventBase createDefaultEventBase() {
        EventBase eventbase = new EventBase();
        // The first argument is the epoch date exactly as getEpochDate will return it. The label
        // is only display text and is never parsed.
        eventbase.add(new EventEpoch(36381.92709009259, "Solar eclipse, 1999 Aug"));
        eventbase.add(new EventEpoch(37362.50000711806, "Big conjunction, 2002 Apr"));
        eventbase.add(new EventEpoch(37592.76389966435, "Solar eclipse, 2002 Dec"));
        eventbase.add(new EventEpoch(37755.65209045139, "Lunar eclipse, 2003 May"));
        eventbase.add(new EventEpoch(37770.65625513889, "Solar eclipse, 2003 May"));
        eventbase.add(new EventEpoch(37859.50000299769, "Mars opposition, 2003 Aug"));
        eventbase.add(new EventEpoch(37932.55348377315, "Lunar eclipse, 2003 Nov"));
        eventbase.add(new EventEpoch(37947.45625940972, "Solar eclipse, 2003 Nov"));
        eventbase.add(new EventEpoch(38110.35277839121, "Lunar eclipse, 2004 May"));
        eventbase.add(new EventEpoch(38286.62847888889, "Lunar eclipse, 2004 Oct"));
        eventbase.add(new EventEpoch(38449.43542598379, "Solar eclipse, 2005 Apr"));
        eventbase.add(new EventEpoch(38626.87014614583, "Solar eclipse, 2005 Oct"));
        eventbase.add(new EventEpoch(38661.50000414352, "Mars opposition, 2005 Nov"));

        return eventbase;
    }

}
