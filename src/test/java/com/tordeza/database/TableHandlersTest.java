/*
 * Each test makes a handler on the Robolectric application and calls createTable before anything
 * else. It then writes rows, reads them back by key and as a full list, changes them, and deletes
 * them. A missing row is read back as an object whose id is -1, not as null. Nullable double
 * columns, such as a shop's X or an ad's minimum Y, are checked to come back null rather than 0.
 */
package com.tordeza.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Each handler makes its table and round-trips a row: insert, get, get all, update, delete. */
@RunWith(RobolectricTestRunner.class)
public class TableHandlersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void building() {
        BuildingTableHandler h = new BuildingTableHandler(app);
        h.createTable();
        h.insertBuilding(new Building(3, "Mall", 7));
        assertEquals("Mall", h.getBuilding(3).get_buildingName());
        // The update returns the number of rows changed, 1 here.
        assertEquals(1, h.updateBuilding(new Building(3, "Tower", 8)));
        List<Building> all = h.getAllBuilding();
        assertEquals(1, all.size());
        assertEquals("Tower", all.get(0).get_buildingName());
        assertEquals(8, all.get(0).get_descriptionID());
        // Only the id matches the stored row (name "" and description 0 differ), yet row 3 is
        // removed, so the delete is keyed on the id.
        h.deleteBuilding(new Building(3, "", 0));
        assertEquals(-1, h.getBuilding(3).get_buildingId());
        assertTrue(h.getAllBuilding().isEmpty());
    }

    @Test
    public void description() {
        DescriptionTableHandler h = new DescriptionTableHandler(app);
        h.createTable();
        h.insertDescription(new Description(4, "Mall", "1 Road", "1000", "Dhaka", "Dhaka"));
        assertEquals("1 Road", h.getDescription(4).get_address());
        // Every field changes, so the asserts below show that each column is written by the
        // update.
        assertEquals(1, h.updateDescription(new Description(4, "Shop", "2 Road", "2000", "Sylhet", "Sylhet")));
        Description got = h.getAllDescription().get(0);
        assertEquals("Shop", got.get_buildingType());
        assertEquals("2 Road", got.get_address());
        assertEquals("2000", got.get_postalCode());
        assertEquals("Sylhet", got.get_city());
        assertEquals("Sylhet", got.get_division());
        h.deleteDescription(got);
        assertEquals(-1, h.getDescription(4).get_descriptionId());
        assertTrue(h.getAllDescription().isEmpty());
    }

    @Test
    public void shop() {
        ShopTableHandler h = new ShopTableHandler(app);
        h.createTable();
        h.insertShop(new ShopInfo(4, "Kiosk", "Food", "Open", "Floor 2", null, 2.5)); // no place known yet
        // The null X survives both the single-row read and the list read.
        assertNull(h.getShop(4).get_shopX());
        assertNull(h.getAllShopInfo().get(0).get_shopX());
        // Shop 4 is removed first, so get(0) below can only be shop 5.
        h.deleteShop(h.getShop(4));
        h.insertShop(new ShopInfo(5, "Toys", "Kids", "Open", "Floor 2", 1.5, 2.5));
        assertEquals("Toys", h.getShop(5).get_shopName());
        // Every field except the id changes, and the reads below check each column.
        assertEquals(1, h.updateShop(new ShopInfo(5, "Books", "Read", "Closed", "Floor 3", 3.5, 4.5)));
        ShopInfo got = h.getAllShopInfo().get(0);
        assertEquals(5, got.get_shopId());
        assertEquals("Books", got.get_shopName());
        assertEquals("Read", got.get_shopCategory());
        assertEquals("Closed", got.get_shopStatus());
        assertEquals("Floor 3", got.get_shopLocation());
        assertEquals(3.5, got.get_shopX(), 0);
        assertEquals(4.5, got.get_shopY(), 0);
        h.deleteShop(got);
        assertEquals(-1, h.getShop(5).get_shopId());
        assertTrue(h.getAllShopInfo().isEmpty());
    }

    @Test
    public void filePath() {
        FilePathTableHandler h = new FilePathTableHandler(app);
        h.createTable();
        h.insertFilePath(new FilePath(6, "/maps/a.mbtiles", 2, 1));
        assertEquals("/maps/a.mbtiles", h.getFilePath(6).get_filePath());
        // The method name here is spelled with a lowercase f, unlike the other methods.
        assertEquals(1, h.updatefilePath(new FilePath(6, "/maps/b.mbtiles", 3, 9)));
        FilePath got = h.getAllFilePath().get(0);
        assertEquals("/maps/b.mbtiles", got.get_filePath());
        assertEquals(3, got.get_floorNo());
        assertEquals(9, got.get_buildingId());
        h.deleteFilePath(got);
        assertEquals(-1, h.getFilePath(6).get_filePathId());
        assertTrue(h.getAllFilePath().isEmpty());

        FilePath first = new FilePath(), second = new FilePath(); // no id: the table gives one
        first.set_filePath("/maps/c.mbtiles");
        second.set_filePath("/maps/d.mbtiles");
        h.insertFilePath(first);
        // Two inserts with no id both go in and get distinct ids from the table.
        h.insertFilePath(second);
        List<FilePath> both = h.getAllFilePath();
        assertEquals(2, both.size());
        // Reading both.get(1) as the second file relies on getAllFilePath returning rows in insert
        // order.
        assertEquals("/maps/d.mbtiles", h.getFilePath(both.get(1).get_filePathId()).get_filePath());
    }

    @Test
    public void ads() {
        AdsTableHandler h = new AdsTableHandler(app);
        h.createTable();
        // Per the reads below, the arguments after the text fields map to maxX 4.0, maxY 3.0, minX
        // 2.0 and minY 1.0.
        h.insertAds(new AdsInfo(99, 5, 30, "Gate", "Sale", "Half", 4.0, 3.0, 2.0, 1.0));
        // The lookup uses 5, which is read back as get_shopIdofAds, not the 99 passed first.
        AdsInfo got = h.getAd(5);
        assertEquals("Sale", got.get_adsText());
        got.set_adsText("Gone");
        got.set_adsMinY(0.5);
        // The fetched object is edited and written back, so the update finds the row by the key it
        // was read with.
        assertEquals(1, h.updateAds(got));
        got = h.getAllAdsInfo().get(0);
        assertEquals(5, got.get_shopIdofAds());
        assertEquals(30, got.get_adsDuration());
        assertEquals("Gate", got.get_adsLocation());
        assertEquals("Gone", got.get_adsText());
        assertEquals("Half", got.get_adsOfferType());
        assertEquals(4.0, got.get_adsMaxX(), 0);
        assertEquals(3.0, got.get_adsMaxY(), 0);
        assertEquals(2.0, got.get_adsMinX(), 0);
        assertEquals(0.5, got.get_adsMinY(), 0);
        h.deleteAd(got);
        assertEquals(-1, h.getAd(5).get_adsId());
        assertTrue(h.getAllAdsInfo().isEmpty());

        // A null minY is stored and read back as null on both read paths.
        h.insertAds(new AdsInfo(0, 6, 30, "Gate", "Sale", "Half", 4.0, 3.0, 2.0, null));
        assertNull(h.getAd(6).get_adsMinY());
        assertNull(h.getAllAdsInfo().get(0).get_adsMinY());
    }
}
