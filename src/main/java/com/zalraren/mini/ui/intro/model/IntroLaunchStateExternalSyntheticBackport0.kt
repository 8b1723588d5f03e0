package com.zalraren.mini.ui.intro.model
