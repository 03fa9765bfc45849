package com.dorvomex.sdk.javascriptintegration;

/* synthetic */ class JavaScriptProxyObjectAccessConstructorTag {
}
