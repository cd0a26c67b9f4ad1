package com.caldaria.image;

public final class R {}
