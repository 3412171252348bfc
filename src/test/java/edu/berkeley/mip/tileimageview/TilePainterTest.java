package edu.berkeley.mip.tileimageview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class TilePainterTest {

	@Test
	void tilesArePlacedInTheVirtualImageScaledToFitThePainter() {
		TilePainter tp = new TilePainter();
		tp.setSize(300, 300);
		tp.setVirtualImageRect(new Rectangle(0, 0, 640, 480));
		// Width limits the scale (300/640); a tile's coverage scales with it.
		assertEquals(new Rectangle(150, 120, 30, 30), tp.placement(new Rectangle(320, 256, 64, 64)));
		// Neighbouring tiles meet: each tile ends where the next begins.
		assertEquals(new Rectangle(180, 120, 30, 30), tp.placement(new Rectangle(384, 256, 64, 64)));
		// The virtual image's origin is the painter's top left corner.
		tp.setSize(640, 480);
		tp.setVirtualImageRect(new Rectangle(320, 256, 320, 224));
		assertEquals(new Rectangle(0, 0, 128, 128), tp.placement(new Rectangle(320, 256, 64, 64)));
	}
}
