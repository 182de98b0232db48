package model;

public class FilterState {
}
