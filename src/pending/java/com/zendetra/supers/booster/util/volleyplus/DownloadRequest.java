package com.zendetra.supers.booster.util.volleyplus;

public class DownloadRequest {
}
