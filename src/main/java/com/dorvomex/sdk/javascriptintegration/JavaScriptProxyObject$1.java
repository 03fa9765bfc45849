package com.dorvomex.sdk.javascriptintegration;

/* synthetic */ class JavaScriptProxyObject$1 {
}
