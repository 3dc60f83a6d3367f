/*
 * Builds a dialog describing one eclipse from a moon phase ephemeris and shows it. The static
 * doDialog takes the eclipse at index n for the observer's location and adds rows in display
 * order: an optional thumbnail, the eclipse type with visibility or phase notes, a
 * moon-below-horizon warning, then the approximate event times. The maximum eclipse date is stored
 * in a field during doDialog and read back in canDialogClose. This lets the Set date button move
 * the dialog's iSolarSystem to that moment when the dialog closes.
 */
package obnoLor.dialog.info;

import obnoLor.view.MoonView;

import java.awt.Frame;

import solmetix.flAstro.AzimuthalCoordinates;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.moon.Eclipse;
import solmetix.flAstro.moon.LunarEclipse;
import solmetix.flAstro.moon.MoonPhaseEphemeris;
import solmetix.flAstro.moon.SolarEclipse;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.view.FlViewComponent;

/**
* <tt>EclipseInformationDialog</tt> displays information on an eclipse.
*/
final public class EclipseInformationDialog extends InformationDialog {

    private static final String TITLE = "obnoLor.dialog.info.eclipse:Eclipse information";
    private static final String TYPE  = "obnoLor.dialog.info.eclipse.type:Type";
    private static final String SOLAR = "obnoLor.dialog.info.eclipse.solar:Solar eclipse";
    private static final String LUNAR = "obnoLor.dialog.info.eclipse.lunar:Lunar eclipse";
    private static final String NOTVISIBLE = "obnoLor.dialog.info.eclipse.notVisible:Not visible at this location";
    private static final String BELOWHORIZON = "obnoLor.dialog.info.eclipse.belowHorizon:Moon is below horizon";
    private static final String NOTOTAL = "obnoLor.dialog.info.eclipse.noTotal:No total phase";
    private static final String NOUMBRAL = "obnoLor.dialog.info.eclipse.noUmbral:No umbral phase";
    private static final String NOECLIPSE = "obnoLor.dialog.info.eclipse.noEclipse:Does not occur";
    private static final String APPROXTIMES = "obnoLor.dialog.info.eclipse.approxTimes:Approximate times";
    private static final String SETDATE = "obnoLor.dialog.info.eclipse.setDate:Set date";
    private static final String MAXECLIPSE = "obnoLor.dialog.info.eclipse.maxEclipse:Maximum eclipse";
    private static final String FIRSTCONTACT = "obnoLor.dialog.info.eclipse.firstContact:First contact";
    private static final String LASTCONTACT = "obnoLor.dialog.info.eclipse.lastContact:Last contact";
    private static final String UMBRALBEGINS = "obnoLor.dialog.info.eclipse.umbralBegins:Umbral phase begins";
    private static final String UMBRALENDS = "obnoLor.dialog.info.eclipse.umbralEnds:Umbral phase ends";
    /**
     * Id that links the Set date button added in doDialog to the check in canDialogClose.
     */
    private static final int BTN_SET_DATE_TO_ECLIPSE = 3;

    /**
     * Set once in doDialog before the dialog is shown, then read by the thumbnail, the Maximum
     * eclipse row and canDialogClose.
     */
    private double iMaximumEclipseEpochDate;

    private EclipseInformationDialog(final Frame parent, final SolarSystem s) {
        super(parent, FlResources.getString(TITLE), s);
    }

    /**
     * Returns true for every button, so any press closes the dialog; only the Set date button also
     * moves iSolarSystem to the maximum eclipse date first.
     */
    protected boolean canDialogClose(final Frame parent, final int buttonNo) {
        if (buttonNo == BTN_SET_DATE_TO_ECLIPSE) {
            iSolarSystem.setDate(iMaximumEclipseEpochDate);
        }
        return true;
    }

    public static void doDialog(final Frame parent,
                                final MoonPhaseEphemeris phases,
                                final int n, final SolarSystem s) {
        EclipseInformationDialog dialog = new EclipseInformationDialog(parent, s);
        // The eclipse is computed for phase n at the observer location of s, and its isAnyEclipse
        // flag decides which notes and time rows follow.
        Eclipse e = phases.getEclipse(n, s.getObserverLocation());
        boolean anyEclipse = e.isAnyEclipse();
        // Stays false for solar eclipses and for lunar ones that do not occur, which keeps the
        // umbral time rows from being added.
        boolean umbralPhase = false;
        dialog.iMaximumEclipseEpochDate = e.getMaximumEclipseEpochDate();

        if (dialog.iThumbnails) {
            FlViewComponent c = new FlViewComponent(false);
            // The thumbnail gets its own SolarSystem built from s, and setDate is called on that
            // one, so the view shows maximum eclipse without setDate being called on s.
            SolarSystem o = new SolarSystem(s);

            o.setDate(dialog.iMaximumEclipseEpochDate);
            c.setView(new MoonView(o));
            c.setSize(THUMBNAILSIZE);
            dialog.addComponent(c);
            dialog.addSeparator();
        }

        if (e instanceof SolarEclipse) {
            dialog.addTextItem(FlResources.getString(TYPE),
                FlResources.getString(SOLAR));

            if (!anyEclipse) {
                dialog.addTextItem("", FlResources.getString(NOTVISIBLE));
            }
        } else {
            // Any eclipse that is not a SolarEclipse is handled as a LunarEclipse from here on,
            // including the casts below.
            dialog.addTextItem(FlResources.getString(TYPE),
                FlResources.getString(LUNAR));

            if (anyEclipse) {
                umbralPhase = ((LunarEclipse)e).isUmbralPhase();

                // The notes cascade: an umbral eclipse without totality gives No total phase, a
                // penumbral-only eclipse gives No umbral phase, and a total eclipse adds no note.
                // For example, a partial umbral eclipse yields one note and later five time rows.
                if (umbralPhase) {
                    if (!((LunarEclipse)e).isTotalPhase()) {
                        dialog.addTextItem("", FlResources.getString(NOTOTAL));
                    }
                } else {
                    dialog.addTextItem("", FlResources.getString(NOUMBRAL));
                }
            } else {
                dialog.addTextItem("", FlResources.getString(NOECLIPSE));
            }
        }

        // Moon altitude uses the moon ephemeris for phase n and the eclipse's own observer
        // location; an altitude of exactly zero counts as below the horizon.
        AzimuthalCoordinates azimuthal = new AzimuthalCoordinates(
            phases.getMoonEphemeris(n), e.getObserverLocation());

        if (azimuthal.getAltitude() <= 0.0) {
            dialog.addTextItem("", FlResources.getString(BELOWHORIZON));
        }

        dialog.addSeparator();
        dialog.addText(FlResources.getString(APPROXTIMES));
        dialog.addButton(FlResources.getString(SETDATE),
            BTN_SET_DATE_TO_ECLIPSE);
        // Maximum eclipse is the only time row outside the anyEclipse check, so it is listed even
        // when the eclipse does not occur here.
        dialog.addTextItem(FlResources.getString(MAXECLIPSE),
            dialog.iLocalDateFormat.format(
                FlAstro.epoch2calendar(
                    dialog.iMaximumEclipseEpochDate).getTime()));

        if (anyEclipse) {
            dialog.addTextItem(FlResources.getString(FIRSTCONTACT),
                dialog.iLocalDateFormat.format(
                    FlAstro.epoch2calendar(
                        e.getFirstContactEpochDate()).getTime()));
            dialog.addTextItem(FlResources.getString(LASTCONTACT),
                dialog.iLocalDateFormat.format(
                    FlAstro.epoch2calendar(
                        e.getLastContactEpochDate()).getTime()));

            if (umbralPhase) {
                dialog.addTextItem(FlResources.getString(UMBRALBEGINS),
                    dialog.iLocalDateFormat.format(
                        FlAstro.epoch2calendar(
                            ((LunarEclipse)e).getFirstUmbralContactEpochDate()).
                                getTime()));
                dialog.addTextItem(FlResources.getString(UMBRALENDS),
                    dialog.iLocalDateFormat.format(
                        FlAstro.epoch2calendar(
                            ((LunarEclipse)e).getLastUmbralContactEpochDate()).
                                getTime()));
            }
        }

        // Debug-only rows show the eclipse's conjunction date, the date the moon crosses the
        // ecliptic, and the longitude of that crossing.
        if (dialog.iDebug) {
            dialog.addSeparator();
            dialog.addTextItem("Apparent conjunction",
                dialog.iLocalDateFormat.format(
                    FlAstro.epoch2calendar(e.getConjunctionEpochDate()).
                        getTime()));
            dialog.addTextItem("Apparent moon crossing ecliptic",
                dialog.iLocalDateFormat.format(
                    FlAstro.epoch2calendar(e.getMoonZeroEpochDate()).getTime()));
            dialog.addTextItem("Longitude of apparent moon crossing ecliptic",
                dialog.iFormat5.format(e.getMoonZeroEclipticLongitude()));
        }

        // The Done button is added after all rows, then centerShow displays the dialog over
        // parent.
        dialog.addDoneButton();
        dialog.centerShow(parent);
    }
}
