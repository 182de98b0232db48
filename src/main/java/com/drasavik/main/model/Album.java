package com.drasavik.main.model;

public class Album {
}
