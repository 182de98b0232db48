package model;

public class AlbumSortParams {
}
