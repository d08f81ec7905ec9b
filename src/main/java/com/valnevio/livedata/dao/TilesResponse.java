/*
 * Holds a status code and description and a list of tiles, each with an id, title, image URL and
 * click URL.
 */
package com.valnevio.livedata.dao;

import java.util.List;

/**
 * Answer of featuredAdTiles/v1.
 */
public class TilesResponse {
    public String statusCode;
    public String statusDescription;
    public List<Tile> tiles;

    public static class Tile {
        public String id;
        public String title;
        public String imageUrl;
        public String clickUrl;
    }
}
