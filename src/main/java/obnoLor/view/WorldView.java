/*
 * Draws a world map: coastlines from a built-in table of polylines, the sun's day–night terminator
 * (as a line or a shaded band), and optionally the moon's terminator. It also draws tropic and
 * polar-circle grid lines, city markers, and the sun, moon and observer. paint and doMouseEvent
 * both call calcSize first, so the pixel scales match the current size. The y scale for the map
 * table, iMapDataScaleY, is derived there too. Display options are read from FlProperties in the
 * constructor and written back by each setter, which also syncs the matching toolbar button
 * created lazily in getToolbar.
 */
package obnoLor.view;

import obnoLor.view.dialog.WorldViewDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.control.City;
import solmetix.flAstro.control.CityBase;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.gui.FlTool;
import solmetix.flUtil.gui.FlToolbar;
import solmetix.flUtil.view.FlViewPainterThread;

public final class WorldView extends GraphView {

	/**
	 * Passed through FlResources.getString in the constructor to give the view its displayed
	 * title.
	 */
	public static final String VIEWNAME = "obnoLor.view.world.name:World map";
	/**
	 * Each of these property strings is used both to read the option in the constructor and to
	 * store it again in the matching setter.
	 */
	private static final String SHOWCITIES = "obnoLor.view.world.showcities=1";
	private static final String SHOWMOONTERMINATOR = "obnoLor.view.world.moonterminator=1";
	private static final String SHADETERMINATOR = "obnoLor.view.world.shadeterminator=2";
	private static final String ALLOWCLICKS = "obnoLor.view.world.allowclicks=1";

	private CityBase iCityBase;
	private boolean iShowCities;
	private boolean iShowMoonTerminator;
	/**
	 * Holds SHADE_NONE, SHADE_NORMAL or SHADE_SOLID, but setShadeTerminator(int) stores any int;
	 * paint treats every value other than SHADE_NONE and SHADE_SOLID exactly like SHADE_NORMAL.
	 */
	private int iShadeTerminator;
	private boolean iAllowClicks;

	/**
	 * Both tools stay null until getToolbar builds them; the setters pass them to setToolState
	 * whether or not they exist yet.
	 */
	private FlTool iCityTool;
	private FlTool iMoonTool;
	
	private Color iMapColour = DARKGREEN;
	private Color iShadowColour = GREY;
	private Color iSolidColour = new Color(200, 200, 200);
	private Color iMoonTermColour = BLUE;
	private Color iObserverColour = RED;

	/**
	 * Pixels per map-table row, used for every fMapData y value; it is only correct after calcSize
	 * has run for the current size.
	 */
	private double iMapDataScaleY;

	private static final int SHADE_NONE = 0;
	private static final int SHADE_NORMAL = 1;
	private static final int SHADE_SOLID = 2;
	/**
	 * Number of map-table rows that calcSize stretches over the full 180 degrees of latitude.
	 */
	private static final int fMapDataHeight = 144;

	/*
	 * Each entry: { polyline vertices (x, y pairs), bounding box (minX, minY, maxX, maxY) }
	 */
	private static final short fMapData[][][] = {
			{ { 174, 32, 181, 31, 181, 29, 180, 29, 177, 27, 178, 25, 177, 24, 175,
				24, 174, 27, 177, 29, 175, 30, 174, 32}, { 174, 24, 181, 32}},
			{ { 179, 24}, { 179, 24, 179, 24}},
			{ { 172, 28, 171, 28, 170, 28, 171, 29, 170, 31, 174, 30, 174, 28, 172, 28}, { 170, 28, 174, 31}},
			{ { 157, 20, 161, 21, 167, 20, 165, 20, 164, 18, 156, 19, 157, 20}, { 156, 18, 167, 21}},
			{ { 173, 22}, { 173, 22, 173, 22}},
			{ { 213, 16, 208, 15, 204, 15, 196, 16, 190, 20, 185, 22, 186, 24, 188, 25, 191, 24, 193, 28, 198, 24, 198,
				22, 204, 19, 202, 24, 206, 24, 210, 24, 203, 27, 199, 28, 192, 28, 190, 26, 188, 27, 189, 28, 190, 27, 185,
				29, 183, 31, 180, 32, 175, 33, 177, 35, 178, 37, 172, 36, 171, 37, 171, 42, 174, 43, 179, 41, 180, 40, 184,
				36, 188, 36, 190, 36, 192, 38, 194, 39, 196, 40, 196, 41, 197, 40, 198, 40, 196, 38, 194, 37, 193, 36, 193,
				35, 194, 35, 199, 38, 202, 41, 203, 43, 204, 41, 201, 39, 205, 39, 209, 39, 207, 33, 211, 34, 214, 36, 219,
				34, 217, 36, 222, 39, 215, 38, 209, 39, 206, 40, 208, 43, 212, 43, 216, 42, 214, 47, 212, 47},
				{ 171, 15, 222, 47}},
			{ { 213, 44}, { 213, 44, 213, 44}},
			{ { 204, 44, 206, 44}, { 204, 44, 206, 44}},
			{ { 189, 40, 189, 38}, { 189, 38, 189, 40}},
			{ { 195, 42, 193, 41, 195, 41, 195, 42}, { 193, 41, 195, 42}},
			{ { 184, 40}, { 184, 40, 184, 40}},
			{ { 181, 40}, { 181, 40, 181, 40}},
			{ { 183, 40}, { 183, 40, 183, 40}},
			{ { 194, 43}, { 194, 43, 194, 43}},
			{ { 230, 40, 227, 36, 233, 34, 231, 36, 234, 42, 229, 41, 230, 40}, { 227, 34, 234, 42}},
			{ { 212, 47, 204, 46, 200, 44, 198, 47, 190, 44, 191, 42, 189, 43, 181, 43, 186, 43, 180, 44, 173, 45, 168,
				49, 163, 54, 163, 60, 163, 62, 167, 65, 172, 68, 178, 68, 184, 67, 189, 68, 189, 72, 193, 79, 191, 85, 195,
				90, 196, 94, 198, 99, 203, 99, 208, 98, 215, 92, 215, 88, 221, 84, 219, 76, 222, 72, 228, 68, 231, 64, 231,
				62, 225, 64, 220, 60, 217, 55, 213, 49, 216, 50, 220, 55, 223, 61, 229, 60, 235, 58, 240, 54, 236, 51, 234,
				52, 232, 52, 228, 48, 231, 47, 235, 50, 237, 49, 240, 51, 247, 52, 251, 55, 253, 53, 253, 56, 255, 60, 257,
				65, 260, 61, 261, 59, 265, 56, 268, 54}, { 163, 42, 268, 99}},
			{ { 260, 64, 260, 67, 262, 66, 260, 64}, { 260, 64, 262, 67}},
			{ { 229, 81, 224, 86, 224, 88, 223, 89, 225, 92, 227, 92, 230, 84, 229, 81}, { 223, 81, 230, 92}},
			{ { 235, 62}, { 235, 62, 235, 62}},
			{ { 252, 63}, { 252, 63, 252, 63}},
			{ { 253, 67}, { 253, 67, 253, 67}},
			{ { 238, 88}, { 238, 88, 238, 88}},
			{ { 236, 88}, { 236, 88, 236, 88}},
			{ { 278, 81}, { 278, 81, 278, 81}},
			{ { 286, 80}, { 286, 80, 286, 80}},
			{ { 273, 60, 272, 63}, { 272, 60, 273, 63}},
			{ { 273, 64}, { 273, 64, 273, 64}},
			{ { 274, 65}, { 274, 65, 274, 65}},
			{ { 274, 67}, { 274, 67, 274, 67}},
			{ { 268, 54, 272, 54, 274, 59, 277, 58, 278, 65, 281, 68, 284, 71, 283, 68, 279, 64, 281, 60, 285, 64, 285,
				65, 289, 62, 287, 59, 286, 56, 288, 54, 290, 55, 294, 53}, { 268, 53, 294, 71}},
			{ { 289, 57}, { 289, 57, 289, 57}},
			{ { 275, 67, 279, 71, 284, 76, 286, 76, 287, 73, 282, 71, 277, 68, 275, 67}, { 275, 67, 287, 76}},
			{ { 286, 77, 290, 77, 294, 78, 294, 77, 287, 76, 286, 77}, { 286, 76, 294, 78}},
			{ { 296, 78, 298, 78}, { 296, 78, 298, 78}},
			{ { 300, 80}, { 300, 80, 300, 80}},
			{ { 301, 78, 303, 78}, { 301, 78, 303, 78}},
			{ { 303, 81, 307, 78}, { 303, 78, 307, 81}},
			{ { 295, 75, 290, 74, 289, 70, 293, 68, 297, 66, 299, 68, 297, 69, 299, 71, 296, 75, 295, 75},
				{ 289, 66, 299, 75}},
			{ { 310, 74}, { 310, 74, 310, 74}},
			{ { 306, 74}, { 306, 74, 306, 74}},
			{ { 308, 72, 308, 70, 309, 71, 308, 72}, { 308, 70, 309, 72}},
			{ { 305, 70, 304, 71, 300, 72, 298, 74, 300, 76, 302, 76, 302, 73, 304, 72, 304, 71}, { 298, 70, 305, 76}},
			{ { 305, 73}, { 305, 73, 305, 73}},
			{ { 312, 78}, { 312, 78, 312, 78}},
			{ { 314, 76}, { 314, 76, 314, 76}},
			{ { 311, 72, 318, 77, 317, 78, 323, 79, 325, 78, 331, 80, 328, 76, 324, 74, 318, 73, 311, 72},
				{ 311, 72, 331, 80}},
			{ { 305, 67, 307, 66, 306, 64, 302, 66, 305, 67}, { 302, 64, 307, 67}},
			{ { 305, 62}, { 305, 62, 305, 62}},
			{ { 302, 63}, { 302, 63, 302, 63}},
			{ { 301, 61}, { 301, 61, 301, 61}},
			{ { 300, 60, 300, 57, 302, 57, 301, 60, 304, 61, 300, 60}, { 300, 57, 304, 61}},
			{ { 333, 93, 330, 89, 326, 86, 325, 83, 324, 83, 322, 80, 321, 85, 319, 85, 316, 84, 317, 81, 311, 81, 309,
				84, 307, 82, 303, 85, 301, 87, 294, 89, 294, 93, 296, 97, 295, 99, 297, 100, 300, 99, 304, 99, 310, 97, 314,
				98, 316, 100, 318, 98, 320, 101, 325, 102, 330, 101, 330, 100, 333, 98, 334, 94, 333, 93},
				{ 294, 80, 334, 102}},
			{ { 325, 104, 327, 106, 328, 104, 325, 104}, { 325, 104, 328, 106}},
			{ { 346, 108, 348, 109, 351, 108, 352, 107, 353, 107, 354, 105, 352, 104, 351, 104, 346, 108},
				{ 346, 104, 354, 109}},
			{ { 355, 104, 359, 102, 357, 102, 353, 100, 355, 102, 354, 103, 355, 104}, { 353, 100, 359, 104}},
			{ { 301, 53}, { 301, 53, 301, 53}},
			{ { 320, 44, 316, 45, 311, 47, 310, 45, 313, 44, 318, 44, 320, 37, 322, 36, 326, 37, 323, 38, 320, 44},
				{ 310, 36, 326, 47}},
			{ { 328, 36}, { 328, 36, 328, 36}},
			{ { 331, 35}, { 331, 35, 331, 35}},
			{ { 334, 32}, { 334, 32, 334, 32}},
			{ { 322, 34, 323, 28, 324, 31, 322, 34}, { 322, 28, 324, 34}},
			{ { 294, 53, 299, 51, 302, 47, 299, 44, 302, 42, 299, 42, 297, 40, 302, 39, 306, 41, 306, 44, 309, 43, 308,
				40, 312, 37, 315, 37, 320, 33, 320, 28, 315, 28, 319, 26, 323, 24, 329, 24, 335, 24, 340, 22, 346, 22, 341,
				24, 336, 26, 337, 31, 343, 27, 344, 24, 350, 23, 357, 22, 359, 21, 356, 20, 359, 18}, { 294, 18, 359, 53}},
			{ { 1, 18, 7, 20, 7, 19, 10, 18, 7, 17, 5, 17, 1, 16}, { 1, 16, 10, 20}},
			{ { 359, 16, 355, 16, 350, 16, 349, 17, 342, 16, 338, 15, 332, 16, 330, 14, 322, 14, 321, 16, 316, 16, 310,
				16, 305, 12, 300, 14, 294, 13, 288, 14, 294, 11, 290, 10, 285, 8, 278, 11, 270, 12, 267, 13, 261, 14, 255,
				14, 249, 13, 248, 17, 245, 13, 241, 16, 242, 17, 235, 17, 234, 16, 230, 17, 228, 18, 226, 17, 220, 20, 217,
				20, 215, 18, 221, 18, 215, 16, 213, 16}, { 213, 8, 359, 20}},
			{ { 239, 15}, { 239, 15, 239, 15}},
			{ { 229, 17}, { 229, 17, 229, 17}},
			{ { 320, 12}, { 320, 12, 320, 12}},
			{ { 330, 12}, { 330, 12, 330, 12}},
			{ { 322, 13}, { 322, 13, 322, 13}},
			{ { 283, 9}, { 283, 9, 283, 9}},
			{ { 280, 6}, { 280, 6, 280, 6}},
			{ { 237, 16, 234, 16, 231, 14, 235, 12, 241, 10, 245, 10, 249, 9, 247, 11, 240, 12, 236, 14, 237, 16},
				{ 231, 9, 249, 16}},
			{ { 137, 24, 140, 20, 145, 18, 149, 16, 150, 16, 154, 16, 158, 16, 155, 13, 160, 12, 160, 8, 164, 7, 168, 6,
				162, 6, 160, 5, 155, 4, 148, 5, 140, 5, 135, 7, 130, 6, 125, 7, 120, 6, 115, 8, 112, 9, 110, 10, 110, 12,
				115, 12, 120, 12, 125, 14, 126, 19, 130, 21, 132, 23, 135, 23, 137, 24}, { 110, 4, 168, 24}},
			{ { 171, 15}, { 171, 15, 171, 15}},
			{ { 199, 12}, { 199, 12, 199, 12}},
			{ { 202, 9}, { 202, 9, 202, 9}},
			{ { 195, 10}, { 195, 10, 195, 10}},
			{ { 205, 8}, { 205, 8, 205, 8}},
			{ { 119, 63}, { 119, 63, 119, 63}},
			{ { 144, 115, 142, 114}, { 142, 114, 144, 115}},
			{ { 122, 113, 119, 113}, { 119, 113, 122, 113}},
			{ { 88, 72}, { 88, 72, 88, 72}},
			{ { 71, 93}, { 71, 93, 71, 93}},
			{ { 165, 49}, { 165, 49, 165, 49}},
			{ { 163, 49}, { 163, 49, 163, 49}},
			{ { 166, 48}, { 166, 48, 166, 48}},
			{ { 163, 45}, { 163, 45, 163, 45}},
			{ { 152, 40}, { 152, 40, 152, 40}},
			{ { 167, 78}, { 167, 78, 167, 78}},
			{ { 175, 85}, { 175, 85, 175, 85}},
			{ { 171, 40}, { 171, 40, 171, 40}},
			{ { 198, 110}, { 198, 110, 198, 110}},
			{ { 250, 112}, { 250, 112, 250, 112}},
			{ { 101, 64, 103, 65, 105, 63, 108, 62, 108, 63, 110, 62, 112, 63, 115, 64, 117, 63, 120, 66, 123, 67, 126,
				67, 128, 68, 130, 70, 130, 72, 135, 73, 140, 74, 143, 76, 145, 76, 145, 78, 142, 82, 141, 82, 141, 84, 140,
				88, 138, 90, 133, 91, 131, 92, 131, 94, 130, 96, 127, 99, 125, 100, 123, 100, 122, 99, 123, 101, 122, 102,
				118, 102, 117, 104, 115, 104, 116, 106, 114, 108, 113, 108, 114, 109, 112, 112, 111, 112, 112, 114, 115,
				115, 113, 117, 110, 116, 107, 115, 105, 113, 104, 111, 106, 109, 105, 108, 107, 107, 108, 105, 106, 104,
				106, 101, 108, 98, 108, 92, 110, 88, 110, 86, 105, 84, 103, 81, 101, 78, 99, 76, 99, 75, 100, 73, 99, 73,
				100, 71, 101, 71, 102, 69, 103, 68, 103, 66, 101, 64}, { 99, 62, 145, 117}},
			{ { 117, 116}, { 117, 116, 117, 116}},
			{ { 118, 62}, { 118, 62, 118, 62}},
			{ { 119, 60}, { 119, 60, 119, 60}},
			{ { 121, 61}, { 121, 61, 121, 61}},
			{ { 119, 59}, { 119, 59, 119, 59}},
			{ { 118, 58}, { 118, 58, 118, 58}},
			{ { 117, 57}, { 117, 57, 117, 57}},
			{ { 116, 57}, { 116, 57, 116, 57}},
			{ { 114, 57, 113, 57}, { 113, 57, 114, 57}},
			{ { 111, 57, 110, 56, 107, 56, 108, 57, 106, 57, 108, 58, 111, 57}, { 106, 56, 111, 58}},
			{ { 104, 57, 102, 57}, { 102, 57, 104, 57}},
			{ { 100, 56}, { 100, 56, 100, 56}},
			{ { 100, 56}, { 100, 56, 100, 56}},
			{ { 98, 56}, { 98, 56, 98, 56}},
			{ { 106, 56, 102, 56, 103, 55, 100, 54, 98, 53, 95, 54, 99, 53, 102, 54, 106, 56}, { 95, 53, 106, 56}},
			{ { 97, 54}, { 97, 54, 97, 54}},
			{ { 102, 52}, { 102, 52, 102, 52}},
			{ { 102, 50, 103, 50}, { 102, 50, 103, 50}},
			{ { 104, 52}, { 104, 52, 104, 52}},
			{ { 105, 53}, { 105, 53, 105, 53}},
			{ { 107, 53}, { 107, 53, 107, 53}},
			{ { 108, 54}, { 108, 54, 108, 54}},
			{ { 107, 55}, { 107, 55, 107, 55}},
			{ { 24, 56}, { 24, 56, 24, 56}},
			{ { 22, 55}, { 22, 55, 22, 55}},
			{ { 69, 57}, { 69, 57, 69, 57}},
			{ { 88, 34, 90, 33, 92, 34, 95, 33, 96, 35, 99, 36, 98, 35, 98, 36, 97, 37, 96, 36, 94, 36, 94, 38, 92, 39,
				92, 36, 93, 35, 96, 35, 93, 35, 92, 34, 90, 35, 88, 34}, { 88, 33, 99, 39}},
			{ { 96, 38, 99, 37, 101, 37, 100, 37, 101, 36, 104, 36, 104, 37, 100, 37, 101, 37, 98, 38, 96, 38},
				{ 96, 36, 104, 38}},
			{ { 90, 21, 86, 24, 87, 26, 90, 26, 94, 27, 97, 28, 98, 30, 100, 31, 102, 30, 100, 28, 103, 27, 103, 25, 101,
				24, 102, 24, 102, 21, 106, 22, 110, 23, 114, 25, 115, 24, 120, 28, 124, 29, 125, 32, 127, 32, 128, 34, 125,
				33, 121, 33, 123, 30, 120, 32, 114, 32, 116, 32, 115, 34, 118, 35, 120, 35, 114, 37, 115, 35, 110, 36, 109,
				38, 110, 38, 106, 39, 106, 40, 104, 42, 104, 40, 104, 42, 105, 43, 102, 44, 99, 46, 98, 48, 100, 50, 100,
				51, 99, 52, 97, 49, 97, 48, 96, 48, 93, 47, 90, 48, 91, 48, 86, 48, 83, 49, 83, 51, 82, 54, 84, 56, 86, 57,
				88, 57, 90, 54, 93, 54, 91, 59, 95, 59, 97, 60, 96, 63, 98, 64, 101, 64, 100, 65, 98, 65, 95, 64, 92, 61,
				88, 60, 85, 58, 83, 59, 80, 58, 75, 56, 74, 55, 75, 54, 72, 52, 67, 48, 66, 47, 65, 46, 65, 48, 68, 50, 70,
				53, 68, 52, 68, 51, 65, 49, 66, 48, 64, 48, 63, 46, 62, 44, 59, 44, 58, 42, 56, 40, 55, 38, 56, 36, 55, 33,
				51, 31, 50, 28, 45, 26, 40, 24, 36, 24, 33, 22, 32, 24, 28, 25, 28, 23, 26, 24, 23, 26, 20, 27, 15, 28, 20,
				27, 23, 25, 18, 25, 18, 24, 16, 24, 14, 22, 16, 20, 19, 20, 18, 20, 13, 20, 12, 19, 18, 18, 13, 17, 18, 16,
				23, 14, 30, 15, 35, 16, 40, 16, 43, 17, 46, 16, 50, 16, 52, 15, 55, 16, 58, 16, 65, 17, 70, 17, 72, 18, 75,
				16, 80, 17, 86, 17, 83, 16, 84, 12, 90, 12, 86, 14, 90, 16, 92, 18, 95, 16, 99, 16, 99, 19, 94, 18, 92, 20,
				90, 21}, { 12, 12, 128, 65}},
			{ { 95, 19, 93, 20, 95, 21, 97, 20, 100, 20, 95, 19}, { 93, 19, 100, 21}},
			{ { 102, 16, 107, 17, 106, 19, 107, 20, 102, 20, 103, 20, 107, 20, 110, 21, 114, 22, 115, 20, 112, 18, 116,
				20, 118, 18, 112, 17, 112, 16, 105, 14, 102, 12, 97, 13, 93, 12, 90, 13, 93, 15, 95, 16, 102, 16},
				{ 90, 12, 118, 22}},
			{ { 63, 16, 70, 17, 74, 17, 79, 16, 75, 13, 81, 14, 82, 12, 78, 12, 73, 12, 73, 14, 65, 13, 59, 12, 55, 12,
				55, 14, 62, 14, 63, 16}, { 55, 12, 82, 17}},
			{ { 112, 5, 106, 5, 100, 5, 93, 5, 90, 7, 95, 8, 92, 10, 90, 10, 96, 9, 103, 8, 110, 8, 112, 5},
				{ 90, 5, 112, 10}},
			{ { 90, 9, 90, 8, 85, 8, 90, 9}, { 85, 8, 90, 9}},
			{ { 80, 9}, { 80, 9, 80, 9}},
			{ { 69, 10}, { 69, 10, 69, 10}},
			{ { 61, 10, 59, 11}, { 59, 10, 61, 11}},
			{ { 64, 11, 68, 11, 73, 11}, { 64, 11, 73, 11}},
			{ { 80, 11}, { 80, 11, 80, 11}},
			{ { 85, 12}, { 85, 12, 85, 12}},
			{ { 90, 11, 95, 11}, { 90, 11, 95, 11}},
			{ { 49, 29}, { 49, 29, 49, 29}},
			{ { 15, 28}, { 15, 28, 15, 28}},
			{ { 11, 29}, { 11, 29, 11, 29}},
			{ { 7, 30}, { 7, 30, 7, 30}},
			{ { 3, 30}, { 3, 30, 3, 30}},
			{ { 10, 20}, { 10, 20, 10, 20}},
			{ { 1, 139, 5, 139, 10, 139, 15, 139, 20, 140, 25, 140, 30, 140, 25, 139, 25, 136, 30, 136, 35, 136, 28, 135,
				21, 133, 26, 133, 32, 134, 35, 132, 40, 132, 45, 132, 50, 132, 53, 133, 58, 130, 65, 131, 70, 132, 75, 131,
				79, 129, 85, 130, 90, 130, 95, 130, 100, 130, 105, 131, 112, 130, 111, 127, 115, 124, 120, 124, 123, 123,
				118, 124, 115, 126, 117, 127, 118, 128, 120, 130, 117, 132, 110, 134, 105, 135, 110, 135, 115, 136, 120,
				136, 125, 135, 130, 134, 135, 134, 135, 136, 130, 136, 125, 136, 132, 136, 124, 136, 129, 136, 129, 134,
				134, 133, 139, 132, 144, 130, 149, 130, 154, 128, 159, 129, 164, 129, 169, 128, 172, 128, 176, 128, 179,
				127, 184, 128, 189, 128, 194, 127, 198, 126, 203, 128, 209, 125, 213, 125, 215, 124, 219, 124, 224, 126,
				229, 126, 233, 126, 234, 129, 237, 128, 244, 126, 249, 125, 254, 125, 259, 125, 264, 124, 268, 124, 271,
				125, 276, 124, 280, 124, 284, 125, 289, 125, 294, 125, 299, 124, 304, 125, 309, 126, 314, 127, 319, 127,
				324, 128, 329, 128, 336, 129, 332, 130, 327, 131, 327, 134, 334, 133, 339, 134, 343, 134, 343, 135},
				{ 1, 120, 359, 141}}
	};

	public WorldView(SolarSystem sys, CityBase cities){
		super(sys, FlResources.getString(VIEWNAME));
		iPreferredCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
		iCityBase = cities;
		// The graph spans longitude -180 to 180 on x and latitude -90 to 90 on y, which lets
		// xCoordinate and yCoordinate take degrees directly.
		iSizeGraphMinX = -180.0;
		iSizeGraphMaxX = 180.0;
		iSizeGraphMinY = -90.0;
		iSizeGraphMaxY = 90.0;
		iSizeGraphMinStretch = 0.3;
		iSizeGraphMaxStretch = 0.8;
		if (iHighContrast){
			iSolidColour = iSolidColour;
		}
		// Options come from stored properties here, so a view reopens with the settings last saved
		// by the setters.
		iShowCities = FlProperties.getBoolean(SHOWCITIES);
		iShowMoonTerminator = FlProperties.getBoolean(SHOWMOONTERMINATOR);
		iShadeTerminator = FlProperties.getInteger(SHADETERMINATOR);
		iAllowClicks = FlProperties.getBoolean(ALLOWCLICKS);
	}
	/*
	 * Called from paint() and doMouseEvent()
	 */
	protected void calcSize(Dimension size){
		super.calcSize(size);
		// Rescales the per-degree y scale so that the 144 table rows cover 180 degrees, with the
		// sign flipped; for example, a y scale of 2 gives -2 * 180 / 144 = -2.5 pixels per row.
		iMapDataScaleY = -iSizeGraphScaleY * 180.0 / fMapDataHeight;
	}
	/*
	 * Handle screen mouse click/drag event
	 */
	public boolean doMouseEvent(MouseEvent e, Dimension d){
		// The size is recomputed first because the pixel-to-degree conversions below depend on the
		// scales set by calcSize.
		calcSize(d);
		double lon = xCoordinate2Value(e.getX());
		double lat = yCoordinate2Value(e.getY());
		// Points above or below the map's latitude range are ignored; longitude is not
		// range-checked here.
		if (lat < -90.0 || lat > 90.0) return false;
		switch(e.getID()){
		case MouseEvent.MOUSE_CLICKED:
		case MouseEvent.MOUSE_DRAGGED:
			// Only clicks and drags move the observer, and only while clicks are allowed; the
			// method returns false in every case.
			if (iAllowClicks) iSolarSystem.setObserverLocation(new GeoCoordinates(lon,lat));
			break;
		}
		return false;
	}
	/*
	 * Called when 'preferences' tool is clicked
	 */
	public boolean doPreferences(Frame f){
		// Returns whatever the dialog reports, so true means the dialog ended with an accepted
		// change.
		if (WorldViewDialog.doDialog(f, this))return true;
		return false;
	}
	public boolean getAllowClicks(){
		return iAllowClicks;
	}
	public boolean getShadeTerminator(){
		// Any non-zero mode, normal or solid, counts as shading on.
		if (iShadeTerminator == SHADE_NONE) return false;
		return true;
	}
	public int getShadeTerminatorValue(){
		return iShadeTerminator;
	}
	public boolean getShowCities(){
		return iShowCities;
	}
	public boolean getShowMoonTerminator() {
		return iShowMoonTerminator;
	}
	public boolean isUsePaintBuffer(){
		return true;
	}
	/*
	 * Paint the map
	 */
	public void paint(Graphics g, Dimension size, Rectangle clip, FlViewPainterThread thread){
		FlUtil.writeTrace(iDebug,this,thread,">paint()",0);
		GeoCoordinates observer = iSolarSystem.getObserverLocation();
		calcSize(size);
		clearBackground(g);
		setClip(g);
		// Converts the pixel clip rectangle into map-table units by undoing the base offset and
		// scale. For example, with base x 10, x scale 2 and clip.x 50, iLonStart is (50 - 10) / 2
		// = 20. The one-unit padding on each side below absorbs the truncation of the int casts.
		int iLonStart = (int) ((clip.x - iSizeGraphBaseX) / (iSizeGraphScaleX) );
		int iLatStart = (int) ((clip.y - iSizeGraphBaseY) / (iMapDataScaleY));
		int iLonWidth = (int) (clip.width / (iSizeGraphScaleX));
		int iLatHeight = (int) (clip.height / (iMapDataScaleY)) ;
		Rectangle clipRect = new Rectangle(iLonStart - 1, iLatStart - 1, iLonWidth + 2, iLatHeight + 2);
		// The ephemeris is turned into geographic coordinates, giving the longitude and latitude
		// of the point directly under the sun, and then of the point under the moon.
		GeoCoordinates temp = new GeoCoordinates(iSolarSystem.getSunEphemeris());
		double sunLong = temp.getLongitude();
		double sunLat = temp.getLatitude();
		temp = new GeoCoordinates(iSolarSystem.getMoonEphemeris());
		double moonLong = temp.getLongitude();
		double moonLat = temp.getLatitude();
		// The latitude is kept away from zero because its tangent divides the cosine below; at
		// exactly zero the terminator formula would divide by zero.
		if (Math.abs(sunLat) < 0.0001 ) sunLat = 0.0001;
		// degrees to radians
		double dis = Math.tan(sunLat * FlAstro.RADIANSPERDEGREE);
		if (iShadeTerminator != SHADE_NONE){
			if (iShadeTerminator==SHADE_SOLID) 
				g.setColor(iSolidColour); 
			else 
				g.setColor(iShadowColour);
		} else 
			g.setColor(iAxisColour);
		// Normal shading draws every third column, leaving stripes, while solid shading draws
		// every column to fill the night area.
		int iShadeIncr = 3;
		if (iShadeTerminator == SHADE_SOLID) iShadeIncr = 1;
		int yTemp = 0;
		// Each column's longitude is x * 360 / width - 180, so xTemp equals that longitude minus
		// the sun's plus 360, and cos only sees the offset from the sun. The terminator latitude
		// is atan(-cos(offset) / tan(sunLat)). For example, with sunLat 23.44 the tangent is about
		// 0.4335, so on the sun's meridian the latitude is atan(-2.307), about -66.56. Ninety
		// degrees away the cosine is 0, giving latitude 0.
		for (int x = 0; x < iSizeGraphWidth; x += iShadeIncr){
			double xTemp = x * 360.0/iSizeGraphWidth;
			xTemp -= sunLong;
			xTemp += 180.0;
			// result converted from radians back to degrees
			int y = yCoordinate(Math.atan(-1.0 * Math.cos(xTemp * FlAstro.RADIANSPERDEGREE) / dis) * FlAstro.DEGREESPERRADIAN);
			if (iShadeTerminator != SHADE_NONE  ){
				// The shaded side depends on the sign of the sun's latitude. It fills from the
				// terminator to the edge at iSizeGraphBaseY when negative, and from the edge at
				// iSizeGraphBaseY + iSizeGraphHeight otherwise, which covers the band beyond
				// -66.56 in the example above.
				if (sunLat < 0)
					g.drawLine(iSizeGraphBaseX + x, y, iSizeGraphBaseX + x, iSizeGraphBaseY);
				else
					g.drawLine(iSizeGraphBaseX+ x, iSizeGraphBaseY + iSizeGraphHeight, iSizeGraphBaseX + x, y);
			} else {
				// Unshaded, the terminator is drawn as a polyline, with yTemp carrying the
				// previous column's y so that each segment joins the last one.
				g.drawLine(iSizeGraphBaseX + x - iShadeIncr, yTemp, iSizeGraphBaseX + x, y);
				yTemp = y;
			}
		}
		// Lines at plus and minus the obliquity mark the tropics, and lines at 90 minus the
		// obliquity mark the polar circles; they therefore follow the current nutation-corrected
		// tilt.
		double oblique = iSolarSystem.getNutationEphemeris().getEclipticObliquityWithNutation();
		drawGridX(g, -90.0);
		drawGridX(g, 90.0);
		drawGridY(g, -oblique);
		drawGridY(g, oblique);
		drawGridY(g, 90.0 - oblique);
		drawGridY(g, -90.0 + oblique);
		drawAxis(g);
		g.setColor(iMapColour);
		for (int mapNum = 0; mapNum < fMapData.length; mapNum ++){
			short bounds[] = fMapData[mapNum][1];
			// Bounds are stored as inclusive min/max corners, so they are turned into width and
			// height, at least one unit, before the test. Outlines wholly outside the clip are
			// never walked.
			if (clipRect.intersects(new Rectangle(bounds[0], bounds[1], bounds[2] - bounds[0] + 1, bounds[3] - bounds[1] + 1))){
				short  vertex[] = fMapData[mapNum][0];
				// The walk starts at the first vertex, so its first segment has zero length; a
				// single-vertex entry is thus drawn as one dot.
				int xPos = (int) (vertex[0]*(iSizeGraphScaleX)) + iSizeGraphBaseX;
				int yPos = (int) (vertex[1]*(iMapDataScaleY)) + iSizeGraphBaseY;
				for (int index=0; index < vertex.length; index += 2){
					// Every vertex goes through the same scale and base as the clip conversion
					// above, so the bounding-box test and the drawn lines agree.
					int xPos2 = (int) (vertex[index]*(iSizeGraphScaleX)) + iSizeGraphBaseX;
					int yPos2 = (int) (vertex[index + 1]*(iMapDataScaleY)) + iSizeGraphBaseY;
					g.drawLine(xPos,yPos,xPos2,yPos2);
					xPos=xPos2;
					yPos=yPos2;
				}
			}
			// This check runs after each outline, and again after each city below. Once the
			// painter thread is marked as an orphan, painting stops at once and everything after
			// that point is left undrawn.
			if (thread != null)
				if (thread.iIsOrphan)
					return;
		}
		if (iShowMoonTerminator)
		{
			// The moon terminator uses the same formula and zero guard as the sun's, but always as
			// a 3-pixel-step line that is never shaded; the guard also nudges the moon's plotted
			// latitude.
			if (Math.abs(moonLat) < 0.0001 ) moonLat = 0.0001;
			dis = Math.tan(moonLat * FlAstro.RADIANSPERDEGREE);
			g.setColor(iMoonTermColour);
			yTemp = 0;
			for (int x = 0; x < iSizeGraphWidth; x += 3){
				double xTemp = x * 360.0/iSizeGraphWidth;
				xTemp -= moonLong;
				xTemp += 180.0;
				int y = yCoordinate(Math.atan(-1.0 * Math.cos(xTemp * FlAstro.RADIANSPERDEGREE) / dis) * FlAstro.DEGREESPERRADIAN);
				g.drawLine(iSizeGraphBaseX + x - 3, yTemp, iSizeGraphBaseX + x, y);
				yTemp = y;
			}
		}
		// City markers are skipped when there is no city base, even if the option is on.
		if (iShowCities && iCityBase !=  null){
			Enumeration citys = iCityBase.elements();
			while (citys.hasMoreElements()){
				City city = (City) citys.nextElement();
				drawMarker(g,city.getLongitude(),city.getLatitude());
				if (thread != null)
					if (thread.iIsOrphan)
						return;
			}
		}
		// The sun and moon are drawn at their sub-point positions, after the map so that they sit
		// on top of it.
		drawSun(g,xCoordinate(sunLong),yCoordinate(sunLat));
		drawMoon(g, xCoordinate(moonLong), yCoordinate(moonLat), clip);
		g.setColor(iObserverColour);
		// The observer is a filled 8-pixel circle; the offset of 4 centres it on the observer's
		// position.
		g.fillOval(xCoordinate(observer.getLongitude()) - 4, yCoordinate(observer.getLatitude()) - 4, 8, 8);
		drawBorder(g);
		// The clip is reset to the requested rectangle before the observer's name is written,
		// replacing the clip set earlier by setClip.
		g.setClip(clip);
		justifyText(g, 2, observer.getName(),true);
		FlUtil.writeTrace(iDebug,this,thread,"<paint()",0);
	}
	public void setAllowClicks(boolean allowClicks){
		iAllowClicks = allowClicks;
		FlProperties.setBoolean(ALLOWCLICKS, allowClicks);
	}
	public void setShadeTerminator(boolean shadeTerminator){
		// The boolean form can only switch between none and normal; solid shading is reachable
		// only through the int overload.
		if (shadeTerminator)
			setShadeTerminator(SHADE_NORMAL);
		else 
			setShadeTerminator(SHADE_NONE);
	}
	public void setShadeTerminator(int shadeTerminator){
		iShadeTerminator = shadeTerminator;
		FlProperties.setInteger(SHADETERMINATOR, shadeTerminator);
	}
	public void setShowCities(boolean showCities){
		iShowCities = showCities;
		FlProperties.setBoolean(SHOWCITIES, showCities);
		// Keeps the toolbar button's pressed state in step with the option, for calls from the
		// toolbar as well as from elsewhere.
		setToolState(iCityTool, showCities);
	}
	public void setShowMoonTerminator(boolean showMoonTerminator) {
		iShowMoonTerminator = showMoonTerminator;
		FlProperties.setBoolean(SHOWMOONTERMINATOR, showMoonTerminator);
		setToolState(iMoonTool, showMoonTerminator);
	}
	/*
	 * Create the tool bar
	 */
	public FlToolbar getToolbar(final Frame frame, KeyListener keyListener){
		// The toolbar is built only once; later calls return the same instance, so the listeners
		// are attached a single time.
		if (iToolbar == null){
			super.getToolbar(frame, keyListener);
			iCityTool = new FlTool("", iconProducer(ICON_CITY), true);
			iCityTool.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// Each toggle flips the option through its setter, which also saves it and
					// updates the button, then repaints the view so the change shows.
					setShowCities(!getShowCities());
					repaint();
				}
			});
			iCityTool.addKeyListener(keyListener);
			iToolbar.add("LEADING", iCityTool);
			// The initial button state is set from the loaded option, because the setter was never
			// called for it at construction.
			setToolState(iCityTool, getShowCities());
			iMoonTool = new FlTool("", iconProducer(ICON_MOON), true);
			iMoonTool.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					setShowMoonTerminator(!getShowMoonTerminator());
					repaint();
				}
			});
			iMoonTool.addKeyListener(keyListener);
			iToolbar.add("LEADING", iMoonTool);
			setToolState(iMoonTool, getShowMoonTerminator());
			iToolbar.addSeparator("TRAILING");
			FlTool tool = new FlTool("", iconProducer(ICON_PREFERENCES), false);
			tool.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Preferences are opened through the view's component rather than this object
					// directly.
					getComponent().doPreferences(frame);
				}
			});
			tool.addKeyListener(keyListener);
			iToolbar.add("TRAILING", tool);
		}
		return iToolbar;
	}

}
