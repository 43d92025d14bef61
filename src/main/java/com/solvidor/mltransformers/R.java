package com.solvidor.mltransformers;

public final class R {
}
